/*
 * Drives EditActivity under Robolectric by clicking its buttons, tapping list items and
 * dispatching touch events, then checks view visibility, bitmaps, positions and sizes. Each test
 * starts a fresh editor through startEditor. The small helpers here look up views by id, collect
 * the main frame's sticker views in child order, and test whether a sticker's controls are on
 * screen. Text stickers take a round trip through TextActivity: the editor starts it, the test
 * fills and submits it, and its result code is handed back to the editor, in that order.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.Text.TextActivity;

/**
 * Native graphics mode gives bitmaps real pixel data, which the sameAs and getPixel checks in
 * these tests compare.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTest {

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Keeps only the StickerImageView children of the main frame, in child order, so index 0 is
     * the sticker added first and other layers in the frame are skipped.
     */
    private static ArrayList<StickerImageView> stickers(EditActivity edit) {
        ArrayList<StickerImageView> stickers = new ArrayList<>();
        ViewGroup mainframe = edit.findViewById(R.id.mainframe);
        for (int i = 0; i < mainframe.getChildCount(); i++) {
            if (mainframe.getChildAt(i) instanceof StickerImageView) {
                stickers.add((StickerImageView) mainframe.getChildAt(i));
            }
        }
        return stickers;
    }

    /**
     * Children of a sticker: its main view, the border, the delete control, the scale control.
     */
    private static boolean controlsShown(StickerImageView sticker) {
        // isShown is true only when the view and all its ancestors are visible, so a hidden
        // sticker fails as well; child 0 is not checked.
        return sticker.getChildAt(1).isShown() && sticker.getChildAt(2).isShown() && sticker.getChildAt(3).isShown();
    }

    @Test
    public void faceStickerGridsSetTheFaceLayer() throws IOException {
        EditActivity edit = startEditor();

        // The stickers button opens the face list; str2 and str1 switch between its two grids, and
        // only one grid is visible at a time.
        click(edit, R.id.stickers);
        assertEquals(View.VISIBLE, visibility(edit, R.id.strlist));
        click(edit, R.id.str2);
        assertEquals(View.VISIBLE, visibility(edit, R.id.girlsticker2));
        assertEquals(View.GONE, visibility(edit, R.id.girlsticker));
        click(edit, R.id.str1);
        assertEquals(View.GONE, visibility(edit, R.id.girlsticker2));
        // Positions are zero-based, so tapping item 1 of the first grid loads the second file,
        // stikerlist/2.png, onto the face layer.
        tapItem(edit.findViewById(R.id.girlsticker), 1);
        assertTrue(bitmapOf(edit, R.id.btmpgirl).sameAs(asset("stikerlist/2.png")));
        // A face from the first grid also hides the list and the three face-photo controls.
        for (int id : new int[]{R.id.strlist, R.id.setgirlfc, R.id.glrygirl, R.id.imgflip}) {
            assertEquals(View.GONE, visibility(edit, id));
        }

        click(edit, R.id.stickers);
        click(edit, R.id.str2);
        tapItem(edit.findViewById(R.id.girlsticker2), 0);
        assertTrue(bitmapOf(edit, R.id.btmpgirl).sameAs(asset("stikerlist2/1.png")));
        // A face from the second grid brings the three face-photo controls back, the opposite of
        // the first grid.
        for (int id : new int[]{R.id.setgirlfc, R.id.glrygirl, R.id.imgflip}) {
            assertEquals(View.VISIBLE, visibility(edit, id));
        }
    }

    @Test
    public void backgroundBarTapSetsTheBackground() throws IOException {
        EditActivity edit = startEditor();

        click(edit, R.id.bgbtn);
        assertEquals(View.VISIBLE, visibility(edit, R.id.bglistview));
        // Item 1 is the second background, so bitmpbg must match bg/2.png.
        tapItem(edit.findViewById(R.id.bglistview), 1);

        assertTrue(bitmapOf(edit, R.id.bitmpbg).sameAs(asset("bg/2.png")));
    }

    @Test
    public void stickersAreAddedMovedShownDeletedAndScaled() throws IOException {
        EditActivity edit = startEditor();
        click(edit, R.id.stickerbtn);
        assertEquals(View.VISIBLE, visibility(edit, R.id.allstrlist));
        tapItem(edit.findViewById(R.id.allstrlist), 0);
        tapItem(edit.findViewById(R.id.allstrlist), 1);
        // Lets the two added stickers be laid out, so their widths and positions are set before
        // they are measured.
        idle();
        StickerImageView first = stickers(edit).get(0), second = stickers(edit).get(1);
        assertTrue(first.getImageBitmap().sameAs(asset("stikerlist3/1.png")));
        assertTrue(second.getImageBitmap().sameAs(asset("stikerlist3/2.png")));
        // A new sticker starts narrower than the frame that holds it.
        assertTrue(first.getWidth() < ((View) first.getParent()).getWidth());

        // A touch on either sticker's body hides every sticker's controls; a tap shows the tapped
        // one's.
        touch(second, MotionEvent.ACTION_DOWN, 60, 60);
        assertFalse(controlsShown(first) || controlsShown(second));
        tap(first, 60, 60);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));

        // Dragging from x 60 to 100 moves the sticker by 40 px; the 0.5 tolerance covers float
        // rounding of its position.
        float x = first.getX();
        drag(first, 60, 60, 100, 60);
        assertEquals(x + 40, first.getX(), 0.5);

        // The scale control dragged 20 px right in moves of half a pixel: 40 px wider.
        int width = first.getWidth();
        View scale = first.getChildAt(3);
        touch(scale, MotionEvent.ACTION_DOWN, 5, 5);
        // Runs from 5.5 to 25 inclusive, which is 40 moves of 0.5 px each, so the width can grow
        // by the full 40 only if every small move is counted.
        for (float to = 5.5f; to <= 25; to += 0.5f) {
            touch(scale, MotionEvent.ACTION_MOVE, to, 5);
        }
        touch(scale, MotionEvent.ACTION_UP, 25, 5);
        idle();
        assertEquals(width + 40, first.getWidth());

        tap(second, 60, 60);
        // Tapping the second sticker selects it; its delete control, child 2, then removes it,
        // leaving the first sticker as the only one.
        second.getChildAt(2).performClick();
        assertEquals(1, stickers(edit).size());
        assertEquals(first, stickers(edit).get(0));
    }

    @Test
    public void onlyTheChosenLayerDragsAndScales() {
        EditActivity edit = startEditor();
        View imgcrop = edit.findViewById(R.id.imgcrop), btmpgirl = edit.findViewById(R.id.btmpgirl);
        View glrygirl = edit.findViewById(R.id.glrygirl);

        // img1 chooses the crop layer: of the three drags, only imgcrop moves, by 30 - 10 = 20 px
        // in x and 40 - 10 = 30 px in y.
        click(edit, R.id.img1);
        for (View layer : new View[]{imgcrop, btmpgirl, glrygirl}) {
            drag(layer, 10, 10, 30, 40);
        }
        assertEquals(20, imgcrop.getTranslationX(), 0.01);
        assertEquals(30, imgcrop.getTranslationY(), 0.01);
        assertEquals(0, btmpgirl.getTranslationX(), 0.01);
        assertEquals(0, glrygirl.getTranslationX(), 0.01);

        // After img3 the face-photo layer is the chosen one: imgcrop stays at 20, and glrygirl
        // moves by 15 - 10 = 5 px.
        click(edit, R.id.img3);
        drag(imgcrop, 10, 10, 30, 40);
        drag(glrygirl, 10, 10, 15, 10);
        assertEquals(20, imgcrop.getTranslationX(), 0.01);
        assertEquals(5, glrygirl.getTranslationX(), 0.01);

        // Two fingers 20 px apart, then 40: twice the size.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Both pointer properties start with id 0; giving the second finger id 1 makes the two
        // pointers distinct.
        ids[1].id = 1;
        for (float spread : new float[]{20, 40}) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            // The first finger stays at the origin and the second sits at x = spread, so the
            // spread is the distance between them.
            at[1].x = spread;
            // The first event puts the second finger down, with pointer index 1 packed into the
            // action bits; the second event moves it to 40 px, a ratio of 40 / 20 = 2.
            int action = spread == 20 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            // Both times are 0 and there are two pointers, with no meta or button state, precision
            // 1 on both axes, and zero device id, edge flags, source and flags.
            glrygirl.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertEquals(2, glrygirl.getScaleX(), 0.01);
    }

    @Test
    public void flipNeedsAFacePhotoAndMirrorsIt() {
        EditActivity edit = startEditor();

        // Flipping before any face photo is picked only shows a toast.
        click(edit, R.id.imgflip);
        assertEquals("First select image", ShadowToast.getTextOfLatestToast());

        pickFacePhoto(edit, quarters());
        Bitmap before = bitmapOf(edit, R.id.glrygirl);
        click(edit, R.id.imgflip);
        Bitmap after = bitmapOf(edit, R.id.glrygirl);
        // The flipped image's top-left pixel is the old top-right one; since it differs from the
        // old top-left, the two top corners were different and the image really changed.
        assertEquals(before.getPixel(before.getWidth() - 1, 0), after.getPixel(0, 0));
        assertNotEquals(before.getPixel(0, 0), after.getPixel(0, 0));
    }

    /**
     * Opens TextActivity from the text button, types the text and presses Done; returns its result
     * to the editor.
     */
    private static TextActivity typeText(EditActivity edit, String text) {
        click(edit, R.id.textbtn);
        // Takes the intent the editor started, so TextActivity is built from it and the result can
        // be matched back to it.
        Intent intent = shadowOf(edit).getNextStartedActivity();
        TextActivity textActivity = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        ((EditText) textActivity.findViewById(R.id.edittext)).setText(text);
        click(textActivity, R.id.done);
        // A result is delivered only when Done finished the activity; empty text keeps it open, so
        // the editor gets nothing.
        if (textActivity.isFinishing()) {
            // The data intent is null, so the editor gets only the result code.
            shadowOf(edit).receiveResult(intent, shadowOf(textActivity).getResultCode(), null);
        }
        return textActivity;
    }

    @Test
    public void typedTextsAreAddedAsStickers() {
        EditActivity edit = startEditor();

        typeText(edit, "Hi");
        typeText(edit, "Hello there");

        ArrayList<StickerImageView> stickers = stickers(edit);
        assertEquals(2, stickers.size());
        // The longer text gives the wider bitmap, and the last sticker shows the bitmap that
        // TextActivity.finalBitmapText holds after the second Done.
        assertTrue(stickers.get(0).getImageBitmap().getWidth() < stickers.get(1).getImageBitmap().getWidth());
        assertEquals(TextActivity.finalBitmapText, stickers.get(1).getImageBitmap());
    }

    @Test
    public void emptyOrAbandonedTextAddsNothing() {
        EditActivity edit = startEditor();

        TextActivity empty = typeText(edit, "");
        // Empty text leaves TextActivity open and shows a toast instead of finishing.
        assertFalse(empty.isFinishing());
        assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.textbtn);
        Intent intent = shadowOf(edit).getNextStartedActivity();
        // A cancelled result, as from leaving TextActivity without Done, adds no sticker.
        shadowOf(edit).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, stickers(edit).size());
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() {
        EditActivity edit = startEditor();

        edit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and starts nothing, so the editor stays.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(edit).getNextStartedActivity());

        edit.onBackPressed();
        // Yes leaves the editor for MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
