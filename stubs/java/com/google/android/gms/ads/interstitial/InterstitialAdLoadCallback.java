/*
 * Stand-in for the AdMob SDK class of this name (not served from a registry here). An ad service is
 * not rebuilt: this stand-in has no ads, so every load reports failure and the app hides its ad
 * containers. Only the members the app calls are here.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
