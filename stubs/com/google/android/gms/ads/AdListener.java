// Stand-in for the Google Mobile Ads SDK: the banner's events, for the screens to override.
package com.google.android.gms.ads;

/**
 * Two events only; the SDK's AdListener also has onAdOpened, onAdClosed and onAdClicked.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
