/*
 * Stand-in for the AdMob SDK class of this name (not served from a registry here). An ad service is
 * not rebuilt: this stand-in has no ads, so every load reports failure and the app hides its ad
 * containers. Only the members the app calls are here.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** Reports, on the main thread as the SDK does, that no ad was loaded. */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.NO_FILL);
            }
        });
    }

    public abstract void show(Activity activity);
}
