package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.splashphotovideoinfotech.Glob;

/**
 * What every test of the app starts from: a device's storage layout (Downloads under external
 * storage, where the FileProvider looks) with no saved image, a gallery that decodes what it
 * serves, and no photo left by an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.DecodingMedia.class)
public abstract class AppTest {

    /**
     * The host answers MediaStore.Images.Media.getBitmap with a blank 100 x 100 bitmap; this
     * decodes the image the content resolver serves, as a device does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * One external storage for the whole run, as a device has: FileProvider keeps the roots it
     * has seen for the life of the process.
     */
    private static Path storage;

    @Before
    public void startClean() throws IOException {
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        File[] saved = savedFolder().listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
        savedFolder().delete();
        MainActivity.photo = solid(0xFF404040, 40, 40);
        EditActivity.photogirl = null;
    }

    /**
     * Downloads/<Glob.Edit_Folder_name>, where EditActivity saves.
     */
    static File savedFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Glob.Edit_Folder_name);
    }

    static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * A 200 x 200 photo in four colours, one a quarter: red, green / blue, yellow.
     */
    static Bitmap quarters() {
        Bitmap photo = solid(0xFFFF0000, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = y < 100 ? 100 : 0; x < 200; x++) {
                photo.setPixel(x, y, y < 100 ? 0xFF00FF00 : x < 100 ? 0xFF0000FF : 0xFFFFFF00);
            }
        }
        return photo;
    }

    static Bitmap asset(String path) throws IOException {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    static Bitmap bitmapOf(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * EditActivity as CropImgActivity starts it, with MainActivity.photo set.
     */
    static EditActivity startEditor() {
        return Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    /**
     * Answers the gallery pick that the activity started with this photo, served as PNG by the
     * content resolver.
     */
    static void answerPick(Activity activity, Bitmap photo) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Picks and crops a face photo on the editor as the user does: setgirlfc, the gallery, then
     * Done on CropImgActivity1 with its frame where it starts.
     */
    static void pickFacePhoto(EditActivity edit, Bitmap photo) {
        edit.findViewById(R.id.setgirlfc).performClick();
        answerPick(edit, photo);
        Intent crop = shadowOf(edit).getNextStartedActivity();
        CropImgActivity1 cropActivity = Robolectric.buildActivity(CropImgActivity1.class, crop).setup().get();
        cropActivity.findViewById(R.id.done).performClick();
        shadowOf(edit).receiveResult(crop, shadowOf(cropActivity).getResultCode(), null);
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * A tap, and the time that a list takes to answer it.
     */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Taps the item at this position of a laid-out list, in the middle of its view.
     */
    static void tapItem(View list, int position) {
        idle();
        View item = ((ViewGroup) list).getChildAt(position);
        tap(list, (item.getLeft() + item.getRight()) / 2f, (item.getTop() + item.getBottom()) / 2f);
    }
}
