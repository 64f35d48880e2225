/*
 * Decides whether ads may be personalized before the main screen appears, and records that choice.
 * onCreate starts a consent-status request. Its listener either saves a choice at once or first
 * shows a consent form. Every branch that finishes ends in saveConsentAndOpenMain, which writes a
 * boolean to shared preferences, starts MainActivity and finishes this activity. MainActivity
 * reads the same preference file and key when it builds ad requests.
 */
package com.calnorix.securitycamera_modaddon;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentActivity extends AppCompatActivity {

    public static final String PREFS_NAME = "usecysb6s";
    private static final String NON_PERSONALIZED_KEY = "mgnrjggbo";

    /**
     * Kept in a field so the load listener can call show() on the same form that showConsentForm
     * built.
     */
    private ConsentForm consentForm;

    private void requestConsentInfo()
    {
        // A single publisher id, read from a string resource, is sent with the status request.
        String[] publisherIds = new String[]{getString(R.string.x5xta55kgi7f)};
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.requestConsentInfoUpdate(publisherIds,
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
                        // When the location is known to be outside the EEA, no form is shown and
                        // personalized ads are recorded. Inside the EEA or when the location is
                        // unknown, the status the SDK returned picks the path.
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            switch (consentStatus)
                            {
                                // UNKNOWN means no choice is stored yet, so the user is asked. The
                                // two known statuses are saved and the app moves on without a
                                // form.
                                case UNKNOWN:
                                    showConsentForm();
                                    break;
                                case PERSONALIZED:
                                    saveConsentAndOpenMain(true);
                                    break;
                                case NON_PERSONALIZED:
                                    saveConsentAndOpenMain(false);
                                    break;
                            }
                        }
                        else
                        {
                            saveConsentAndOpenMain(true);
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // A failed lookup still moves on to MainActivity, defaulting to
                        // non-personalized ads.
                        saveConsentAndOpenMain(false);
                    }
                });
    }

    private void showConsentForm()
    {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.pzq0zpcj9pwoaj3a));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(ConsentActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // show() can only run once loading has finished. The load() call at the
                        // end of showConsentForm triggers this callback.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED is saved as non-personalized.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED))
                        {
                            saveConsentAndOpenMain(true);
                        }
                        else
                        {
                            saveConsentAndOpenMain(false);
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form error also falls back to non-personalized ads and continues, so
                        // the user is never left on this screen.
                        saveConsentAndOpenMain(false);
                    }
                })
                .withNonPersonalizedAdsOption()
                .withPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

    /**
     * commit() writes synchronously, so the flag is stored before MainActivity reads it in its
     * onCreate. finish() removes this screen from the back stack, so Back from the main screen
     * does not return here.
     */
    private void saveConsentAndOpenMain(boolean personalizedAds)
    {
        // The stored flag is true when non-personalized ads were chosen
        if (personalizedAds)
        {
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                    .putBoolean(NON_PERSONALIZED_KEY, false).commit();
        }
        else
        {
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                    .putBoolean(NON_PERSONALIZED_KEY, true).commit();
        }
        Intent mainIntent = new Intent(ConsentActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u4ssheqdmvhzth);
        // The layout is set before the request starts, so it stays visible while the lookup and
        // any form are pending.
        requestConsentInfo();
    }
}
