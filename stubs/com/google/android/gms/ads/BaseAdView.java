package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads: a banner view. There is no ad network here, so every load
 * ends with no fill and the view stays empty.
 */
public class BaseAdView extends FrameLayout {
    AdSize adSize;
    String adUnitId;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Runs with no size or unit ID set; Google Mobile Ads throws IllegalStateException then.
     */
    public void loadAd(AdRequest adRequest) {
        removeAllViews();
    }
}
