/*
 * Checks that the app's launch intent names MainActivity and that the screen it opens shows its
 * start button.
 */
package lanrotra.girlfriendphoto.girlsphoto.girlfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: the manifest's launcher entry must open MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherEntryOpensMainActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager builds this intent from the manifest's launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // isShown also requires every ancestor to be visible.
        assertTrue(activity.findViewById(R.id.startapp).isShown());
    }
}
