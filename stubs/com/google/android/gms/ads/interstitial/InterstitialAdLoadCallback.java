// Stand-in for the Google Mobile Ads SDK: the outcome of InterstitialAd.load, for the screens to
// override.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Both outcome hooks are empty, so subclasses override only what they need.
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
