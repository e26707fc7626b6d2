package com.unity3d.services.banners;

import android.app.Activity;

/**
 * Stand-in for Unity Ads banners: no ad network is reached here, so every banner load reports
 * an error to the listener and no banner view is ever handed out.
 */
public final class UnityBanners {
    private static IUnityBannerListener listener;

    private UnityBanners() {
    }

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityBannerError("No fill for placement " + placementId);
        }
    }
}
