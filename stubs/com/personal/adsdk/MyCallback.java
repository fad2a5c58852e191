/*
 * Stand-in for the ad service (com.personal.adsdk): what runs once the ad is done.
 */
package com.personal.adsdk;

public interface MyCallback {
    void callbackCall();
}
