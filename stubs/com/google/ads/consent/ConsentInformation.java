// Stand-in for the ad Consent SDK: no consent server is asked; the status that the consent form
// last stored is remembered in this app's own SharedPreferences, so that it lasts to the next
// launch. No location service answers here, so the user counts as in or near the EEA.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static final String PREFS_NAME = "com.google.ads.consent";
    private static final String STATUS_KEY = "consent_status";
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The state lives in the app's SharedPreferences, so every instance is the app's one. */
    public static ConsentInformation getInstance(Context context) {
        // A new object on each call, where the SDK's getInstance returns one shared instance; here
        // all of them read the same stored status.
        return new ConsentInformation(context);
    }

    /** Answers later on the main looper with the remembered status, UNKNOWN at first. */
    public void requestConsentInfoUpdate(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (publisherIds == null || publisherIds.length == 0) {
                    listener.onFailedToUpdateConsentInfo("No publisher id");
                } else {
                    listener.onConsentInfoUpdated(getConsentStatus());
                }
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(STATUS_KEY, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(STATUS_KEY, consentStatus.name()).commit();
    }
}
