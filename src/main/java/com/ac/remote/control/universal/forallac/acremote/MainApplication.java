/*
 * Keeps one application-wide interstitial. loadInterstitialAd asks for an ad with whatever unit id
 * RemoteDataStore holds at that moment, and its callback stores the ad in interstitialAd or clears
 * the field on failure. Screens reach the object through getInstance, check
 * isInterstitialAdLoaded, and call showInterstitialAd, whose result tells them whether to move on
 * at once.
 */
package com.ac.remote.control.universal.forallac.acremote;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.ac.remote.control.universal.forallac.acremote.data.RemoteDataStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The application: holds the one interstitial ad that every screen shows before it moves on.
 */
public class MainApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null only before the application object has been
     * created.
     */
    private static MainApplication instance;
    /**
     * Passed to Unity Ads as its test-mode flag.
     */
    public static boolean unityTestMode = false;
    public InterstitialAd interstitialAd;
    public AdRequest interstitialAdRequest;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Shows the loaded interstitial and returns true; returns false when none is loaded.
     */
    public boolean showInterstitialAd(Activity activity) {
        if (interstitialAd == null) {
            return false;
        }
        interstitialAd.show(activity);
        return true;
    }

    public boolean isInterstitialAdLoaded() {
        return interstitialAd != null;
    }

    public void loadInterstitialAd() {
        interstitialAdRequest = new AdRequest.Builder().build();
        // The unit id is read when the load starts, so RemoteDataStore must already hold it. The
        // load is asynchronous, so this method returns before either callback runs.
        InterstitialAd.load(this, RemoteDataStore.adUnitId, interstitialAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("MMM", "Interstitial not loaded: " + loadAdError.getMessage());
                // Clearing the field makes isInterstitialAdLoaded false and showInterstitialAd
                // return false until a later load succeeds.
                interstitialAd = null;
            }
        });
    }
}
