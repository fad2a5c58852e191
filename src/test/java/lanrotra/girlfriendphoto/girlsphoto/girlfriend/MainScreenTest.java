/*
 * Tests MainActivity's list of saved images, its placeholder when the saved folder is absent, the
 * album screen, and the back path through the splash screen. Each test writes its files into
 * savedFolder before building the activity, then reads the list through its adapter. saveImage
 * writes random-pixel JPEGs, so their size stays well above 1 KB after compression. writeBytes
 * writes zero-filled files of an exact size to probe the size limit and the kinds of file the list
 * keeps.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.splashphotovideoinfotech.Activitiess.Splash_Activity1;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends AppTest {

    /**
     * Writes a JPEG of random pixels, well over 1 KB, into the saved folder.
     */
    private static String saveImage(String name) throws IOException {
        Bitmap noise = solid(0, 64, 64);
        // Seed 1 gives the same pixels on every run; noise compresses poorly, which keeps the JPEG
        // large.
        Random random = new Random(1);
        for (int i = 0; i < 64 * 64; i++) {
            // Index i walks the 64 × 64 = 4096 pixels row by row, with x = i % 64 and y = i / 64;
            // the OR sets full alpha on the random colour.
            noise.setPixel(i % 64, i / 64, 0xFF000000 | random.nextInt());
        }
        File file = new File(savedFolder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static void writeBytes(String name, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(savedFolder(), name))) {
            out.write(new byte[size]);
        }
    }

    /**
     * A set ignores the order in which the adapter lists items, so the tests compare contents
     * only.
     */
    private static HashSet<Object> items(AdapterView<?> list) {
        HashSet<Object> items = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void listsSavedImagesOverOneKilobyte() throws IOException {
        savedFolder().mkdirs();
        String first = saveImage("20260101_120000.jpeg");
        String second = saveImage("mine.png");
        // broken.jpg is exactly 1024 bytes and must be left out, so the limit is strictly over 1
        // KB; notes.txt is left out despite its 4096 bytes.
        writeBytes("broken.jpg", 1024);
        writeBytes("notes.txt", 4096);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AdapterView<?> list = main.findViewById(R.id.firstcrationn);
        assertEquals(new HashSet<Object>(Arrays.asList(first, second)), items(list));
        // Both items get a row view, and the second row's thumbnail is loaded.
        assertEquals(2, list.getChildCount());
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.gallaryimg)).getDrawable());
        assertEquals(View.GONE, main.findViewById(R.id.emptyimg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.album).getVisibility());
    }

    @Test
    public void slowDragScrollsTheListByAllItsMoves() throws IOException {
        savedFolder().mkdirs();
        for (String name : new String[]{"1.jpg", "2.jpg", "3.jpg", "4.jpg"}) {
            saveImage(name);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> list = main.findViewById(R.id.firstcrationn);

        // 20 px to the left in moves of a pixel and a quarter.
        touch(list, MotionEvent.ACTION_DOWN, 100, 50);
        // Sixteen moves of 1.25 px, from 98.75 down to 80, add up to 20 px; the first child ending
        // with its left edge at -20 shows that none of the small moves was dropped.
        for (float x = 98.75f; x >= 80; x -= 1.25f) {
            touch(list, MotionEvent.ACTION_MOVE, x, 50);
        }
        touch(list, MotionEvent.ACTION_UP, 80, 50);
        idle();

        assertEquals(-20, list.getChildAt(0).getLeft());
    }

    @Test
    public void missingFolderShowsThePlaceholder() {
        // No folder is created here, so there is nothing to list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyimg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.savimg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.album).getVisibility());
    }

    @Test
    public void albumShowsTheSameImagesAndBackReturns() throws IOException {
        savedFolder().mkdirs();
        String saved = saveImage("a.jpg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.album).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(My_Creation_Activity.class.getName(), album.getComponent().getClassName());
        My_Creation_Activity creations = Robolectric.buildActivity(My_Creation_Activity.class, album).setup().get();
        AdapterView<?> grid = creations.findViewById(R.id.lv_my_creation);
        // The album grid lists the same path that the main list shows.
        assertEquals(new HashSet<Object>(Arrays.asList(saved)), items(grid));

        // Both the back arrow and the system back open MainActivity.
        creations.findViewById(R.id.fback).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
        creations.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheStartScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Back on the main screen opens the splash screen, whose start button leads back to
        // MainActivity and whose back finishes it.
        main.onBackPressed();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(Splash_Activity1.class.getName(), start.getComponent().getClassName());
        Splash_Activity1 splash = Robolectric.buildActivity(Splash_Activity1.class, start).setup().get();

        splash.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
