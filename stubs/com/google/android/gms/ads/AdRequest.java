// Stand-in for Google Mobile Ads' AdRequest (ad service not rebuilt).
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The failure code every stand-in load reports: no ad to show.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
