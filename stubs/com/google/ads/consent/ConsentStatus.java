// Stand-in for the ad Consent SDK, which no registry here serves.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    PERSONALIZED,
    NON_PERSONALIZED
}
