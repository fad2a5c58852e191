/*
 * Tests the editor's save step and the ShareActivity screen it opens. saveEdit picks the first
 * background and the first sticker and presses Save; openShare builds ShareActivity from the
 * intent that Save started. The tests check the written JPEG's name, size, dimensions and pixels,
 * the path taken when the saved folder cannot be made, the progress overlay, the share intents and
 * their file-provider URIs, and the rate dialog with the preferences it writes. Several checks
 * read state that the screens share through static fields: Glob._url, Glob.app_link,
 * EditActivity.finalbitmap and ShareActivity.id.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.splashphotovideoinfotech.Glob;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTest {

    /**
     * Each row holds a share button's view id, the package its intent must target, and the name
     * used in the toast when that package has no receiver.
     */
    private static final Object[][] APPS = {
            {R.id.iv_whatsapp, "com.whatsapp", "WhatsApp"},
            {R.id.iv_facebook, "com.facebook.katana", "Facebook"},
            {R.id.iv_instagram, "com.instagram.android", "Instagram"},
            {R.id.iv_Hike, "com.bsb.hike", "Hike"}};

    /**
     * Picks the first background and the first sticker on the editor, then presses Save.
     */
    private static EditActivity saveEdit() {
        EditActivity edit = startEditor();
        edit.findViewById(R.id.bgbtn).performClick();
        tapItem(edit.findViewById(R.id.bglistview), 0);
        edit.findViewById(R.id.stickerbtn).performClick();
        tapItem(edit.findViewById(R.id.allstrlist), 0);
        // Lets the added sticker be laid out before Save draws the frame.
        idle();
        edit.findViewById(R.id.save).performClick();
        return edit;
    }

    private static ShareActivity openShare() {
        EditActivity edit = saveEdit();
        // Save starts ShareActivity, which is built here from that same intent.
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
    }

    private static void assertNear(int expected, int actual) {
        // JPEG is lossy, so each channel may differ by up to 9; the failure message is the actual
        // colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 10
                && Math.abs(Color.green(expected) - Color.green(actual)) < 10
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 10);
    }

    @Test
    public void saveWritesTheFrameAsJpegAndOpensShare() throws Exception {
        EditActivity edit = saveEdit();

        File[] saved = savedFolder().listFiles();
        assertEquals(1, saved.length);
        // The name is 8 digits, an underscore, 6 digits and .jpeg, and the file is over 1024
        // bytes, so the main list will keep it.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertTrue(saved[0].length() > 1024);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        View mainframe = edit.findViewById(R.id.mainframe);
        // The saved image has exactly the main frame's size.
        assertEquals(mainframe.getWidth(), image.getWidth());
        assertEquals(mainframe.getHeight(), image.getHeight());
        // Near the corner the frame shows the background's first pixel; at the centre it shows the
        // sticker's first pixel.
        assertNear(asset("bg/1.png").getPixel(0, 0), image.getPixel(3, 3));
        assertNear(asset("stikerlist3/1.png").getPixel(0, 0), image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        // The sticker's white border and its controls are hidden before the frame is drawn.
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                // Each channel tops out at 255, so white sums to 765; staying under 600 rules out
                // white and near-white pixels.
                assertTrue(Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 600);
            }
        }
        assertEquals(ShareActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // A fresh main screen lists the new file by its full path.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> list = main.findViewById(R.id.firstcrationn);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(saved[0].getPath(), list.getAdapter().getItem(0));
    }

    @Test
    public void aSaveThatCannotBeWrittenStaysOnTheEditor() throws Exception {
        // A file where the saved folder goes: nothing can be written under it.
        savedFolder().getParentFile().mkdirs();
        // createNewFile succeeds only when nothing exists at that path yet, so the plain file
        // takes the folder's place.
        assertTrue(savedFolder().createNewFile());
        EditActivity edit = saveEdit();

        // Save starts no activity and shows a toast instead.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenShowsTheImageAndHidesTheSaveFrameAt100() throws InterruptedException {
        ShareActivity share = openShare();

        // The path label shows Glob._url, which names a file that exists.
        assertEquals(Glob._url, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());
        assertTrue(new File(Glob._url).isFile());
        assertEquals(EditActivity.finalbitmap, bitmapOf(share, R.id.ivFinalImage));
        assertEquals(View.VISIBLE, share.findViewById(R.id.saveimageframe).getVisibility());
        ProgressBar progress = share.findViewById(R.id.progressBar);
        // Polls up to 200 times at 50 ms, 10 s in all, running the main looper each time so posted
        // progress updates apply; it stops as soon as progress reaches 100.
        for (int i = 0; i < 200 && progress.getProgress() < 100; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(100, progress.getProgress());
        assertEquals(View.GONE, share.findViewById(R.id.saveimageframe).getVisibility());
    }

    @Test
    public void sharesTheSavedFileToEachInstalledApp() throws Exception {
        ShareActivity share = openShare();
        byte[] saved = Files.readAllBytes(new File(Glob._url).toPath());
        // With activity checking on, starting an intent that no activity can handle fails, so each
        // app needs the receiver added below.
        shadowOf(share.getApplication()).checkActivities(true);

        for (Object[] app : APPS) {
            ComponentName receiver = new ComponentName((String) app[1], "ShareReceiver");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(share.getPackageManager()).addActivityIfNotPresent(receiver);
            shadowOf(share.getPackageManager()).addIntentFilterForActivity(receiver, filter);

            share.findViewById((int) app[0]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            // The send targets the app's package and carries a file-provider URI whose content
            // equals the saved file byte for byte.
            assertEquals(app[1], sent.getPackage());
            Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("lanrotra.girlfriendphoto.girlsphoto.girlfriend.fileprovider", uri.getAuthority());
            try (InputStream in = share.getContentResolver().openInputStream(uri)) {
                assertArrayEquals(saved, in.readAllBytes());
            }
        }
    }

    @Test
    public void missingAppsToastAndShareMoreOpensAChooser() {
        ShareActivity share = openShare();
        // No receivers are registered here, so every share button fails the check.
        shadowOf(share.getApplication()).checkActivities(true);

        for (Object[] app : APPS) {
            share.findViewById((int) app[0]).performClick();
            // The toast text is the row's name plus a fixed suffix, and no activity is started.
            assertEquals(app[2] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());
        }

        // Checking is turned off so the chooser can start with no receiver installed.
        shadowOf(share.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent that carries a file-provider URI as well.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("lanrotra.girlfriendphoto.girlsphoto.girlfriend.fileprovider",
                ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // The album button opens My_Creation_Activity.
        share.findViewById(R.id.album_btn).performClick();
        assertEquals(My_Creation_Activity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheRateDialog() {
        ShareActivity share = openShare();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(share);

        // Each of the two buttons closes the dialog and stores isRated false and a dialog_count of
        // 1; clearing the preferences after each run gives the next button the same empty start.
        for (int button : new int[]{R.id.remindlater, R.id.nothanks}) {
            share.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            // The default of true makes this fail unless false was stored.
            assertFalse(prefs.getBoolean("isRated", true));
            assertEquals(1, prefs.getInt("dialog_count", 0));
            prefs.edit().clear().apply();
        }

        share.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rate opens Glob.app_link, stores isRated true and sets dialog_count to ShareActivity.id,
        // while the share screen stays open.
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse(Glob.app_link), shadowOf(share).getNextStartedActivity().getData());
        assertTrue(prefs.getBoolean("isRated", false));
        assertEquals(ShareActivity.id, prefs.getInt("dialog_count", 0));
        assertFalse(share.isFinishing());
    }
}
