/*
 * Stand-in for the AdMob SDK class of this name (not served from a registry here). An ad service is
 * not rebuilt: this stand-in has no ads, so every load reports failure and the app hides its ad
 * containers. Only the members the app calls are here.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    /** The reason every load fails here. */
    public static final LoadAdError NO_FILL = new LoadAdError("No fill: the ad stand-in has no ads");

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
