package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads: the media (image or video) of a native ad.
 */
public interface MediaContent {
}
