/*
 * Drives the crop screens end to end. Each case starts from AppTest's clean state, answers the
 * gallery pick by hand, and follows each started intent into the next activity by building it from
 * that intent.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.MyTouch.CropView;

/**
 * Native graphics make getPixel and sameAs read real pixel data, which these assertions compare.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest extends AppTest {

    @Test
    public void pickedPhotoIsCroppedToTheFrameInTheEditor() {
        // Quarters: red top left, green top right, blue bottom left, yellow bottom right, each 100
        // x 100.
        Bitmap photo = quarters();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.startapp).performClick();
        answerPick(main, photo);
        Intent cropIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CropImgActivity.class.getName(), cropIntent.getComponent().getClassName());
        CropImgActivity crop = Robolectric.buildActivity(CropImgActivity.class, cropIntent).setup().get();
        CropView view = crop.findViewById(R.id.cropview);

        // Dragged by its middle far past the photo's corner, the frame stops at that corner.
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, -500, -500);
        // The frame starts at (50,50)-(150,150). The move is clamped to -frame.left and
        // -frame.top, so it lands at the origin and keeps its 100 px size.
        assertEquals(new Rect(0, 0, 100, 100), view.getCropRect());
        // Its bottom-right corner dragged out grows it; it stays on the photo.
        float[] corner = {100, 100};
        view.getImageMatrix().mapPoints(corner);
        // 5 screen px beyond the mapped corner is inside GRAB, so right and bottom are selected.
        // The huge y move is clamped to the photo's height of 200, while 40 screen px on x widens
        // the frame by an amount that depends on the image matrix's scale.
        drag(view, corner[0] + 5, corner[1] + 5, corner[0] + 40, corner[1] + 5000);
        Rect frame = view.getCropRect();
        assertEquals(0, frame.left);
        assertTrue(frame.right > 110 && frame.right < 200);
        assertEquals(200, frame.bottom);

        crop.findViewById(R.id.done).performClick();
        Intent editIntent = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editIntent.getComponent().getClassName());
        assertTrue(crop.isFinishing());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editIntent).setup().get();
        Bitmap shown = bitmapOf(edit, R.id.imgcrop);
        assertEquals(frame.width(), shown.getWidth());
        assertEquals(frame.height(), shown.getHeight());
        assertTrue(shown.sameAs(Bitmap.createBitmap(photo, 0, 0, frame.width(), frame.height())));
        // Because frame.right > 110 and bottom is 200, the last pixel sits in the yellow quarter.
        assertEquals(0xFFFFFF00, shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
    }

    @Test
    public void facePhotoIsCroppedOntoGlrygirl() {
        Bitmap photo = quarters();
        EditActivity edit = startEditor();

        pickFacePhoto(edit, photo);

        // Done is clicked with the frame where setPhoto puts it, from 50 to 150 on both axes of
        // the 200 px photo.
        assertTrue(bitmapOf(edit, R.id.glrygirl).sameAs(Bitmap.createBitmap(photo, 50, 50, 100, 100)));
    }

    @Test
    public void cancelledPickStartsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.startapp).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();

        // A cancelled result carries no data and must not open the crop screen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
