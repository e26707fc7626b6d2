package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads: what an ad loader reports.
 */
public abstract class AdListener {
    /**
     * The only callback here; Google Mobile Ads' AdListener also has onAdLoaded, onAdClicked and
     * others.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
