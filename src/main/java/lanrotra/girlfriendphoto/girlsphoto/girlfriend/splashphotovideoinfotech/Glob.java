package lanrotra.girlfriendphoto.girlsphoto.girlfriend.splashphotovideoinfotech;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AnimationUtils;

import lanrotra.girlfriendphoto.girlsphoto.girlfriend.R;

/**
 * App-wide names, the last saved image, and small helpers the screens share.
 */
public class Glob {

    /**
     * Folder under Downloads where EditActivity saves and the main and creation screens list.
     */
    public static String Edit_Folder_name = "Girlfriend Photo Editor";
    public static String app_name = "Girlfriend Photo Editor";
    /**
     * The app's store page, opened by ShareActivity's rate dialog and named in shared text.
     */
    public static String app_link = "market://details?id=lanrotra.girlfriendphoto.girlsphoto.girlfriend";
    /**
     * Path of the last saved image, set by EditActivity.saveImage and shared by ShareActivity.
     */
    public static String _url;
    /**
     * Content URI of the last saved image, set once the media scanner has seen it.
     */
    public static Uri testUri;

    /**
     * A short press animation on the touched view.
     */
    public static void onviewtouch(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_zoom_out));
    }

    public static void setPref(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
