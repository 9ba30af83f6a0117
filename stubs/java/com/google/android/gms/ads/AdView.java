/*
 * Stand-in for the AdMob SDK class of this name (not served from a registry here). An ad service is
 * not rebuilt: this stand-in has no ads, so every load reports failure and the app hides its ad
 * containers. Only the members the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot: with no ad to show, a load leaves it hidden. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setVisibility(GONE);
    }
}
