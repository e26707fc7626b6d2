package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Unity Ads: no ad network is reached here. initialize marks the SDK initialized,
 * no video ever becomes ready, and showing one reports an error to the listener.
 */
public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static boolean initialized;
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    /**
     * Ignores context, gameId and testMode; Unity Ads uses the game ID to start its SDK and load
     * ads.
     */
    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        // Always false, so onUnityAdsReady never fires; Unity Ads returns true once a placement's
        // ad has loaded.
        return false;
    }

    public static void show(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityAdsError(initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED,
                    "Placement " + placementId + " is not ready");
        }
    }
}
