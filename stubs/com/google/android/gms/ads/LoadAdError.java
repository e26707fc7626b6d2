package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads: the error a failed ad load reports.
 */
public class LoadAdError extends AdError {
    /** The code that the ad network gives when it has no ad to serve. */
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
