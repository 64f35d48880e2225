// Stand-in for the Google Mobile Ads SDK: why an ad could not be loaded.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /**
     * Message only; the SDK's LoadAdError also carries response info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
