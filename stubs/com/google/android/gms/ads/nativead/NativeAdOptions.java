package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Google Mobile Ads: options for native ad requests, made by its Builder.
 */
public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
