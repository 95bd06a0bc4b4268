// Stand-in for Facebook Audience Network's AdError (ad service not rebuilt).
package com.facebook.ads;

public class AdError {
    /**
     * The error every stand-in load reports: no ad to show.
     */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
