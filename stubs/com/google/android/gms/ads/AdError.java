package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads: an ad error (code and message). No ad network is reached here.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Prefixes the code, where Google Mobile Ads returns only the message.
     */
    public String getMessage() {
        return code + ": " + message;
    }
}
