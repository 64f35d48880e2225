// Stand-in for the Google Mobile Ads SDK: what MobileAds.initialize hands its listener.
package com.google.android.gms.ads.initialization;

/**
 * Empty; the SDK's reports each adapter's state through getAdapterStatusMap.
 */
public class InitializationStatus {
}
