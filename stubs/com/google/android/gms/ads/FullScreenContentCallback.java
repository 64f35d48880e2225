// Stand-in for the Google Mobile Ads SDK: the interstitial's events, for the screens to override.
package com.google.android.gms.ads;

/**
 * The SDK's class also has onAdClicked and onAdImpression.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
