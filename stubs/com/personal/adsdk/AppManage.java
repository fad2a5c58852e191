/*
 * Stand-in for the ad service (com.personal.adsdk), which is not available here: it shows no ad
 * and calls the callback at once, so the app goes on as it does after an ad.
 */
package com.personal.adsdk;

import android.app.Activity;
import android.content.Context;

public class AppManage {

    public static AppManage getInstance(Context context) {
        return new AppManage();
    }

    /**
     * Shows no ad; calls back at once.
     */
    public void showInterstitialAd(int icon, Activity activity, MyCallback callback) {
        callback.callbackCall();
    }
}
