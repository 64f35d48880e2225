// Stand-in for the ad Consent SDK's form: a plain dialog that names the privacy policy's address
// and offers the options that the builder enabled, instead of the form from a server.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /** Reports later on the main looper: loaded, or an error when there is no privacy URL. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.privacyUrl == null) {
                    builder.listener.onConsentFormError("No privacy policy URL");
                } else {
                    builder.listener.onConsentFormLoaded();
                }
            }
        });
    }

    /**
     * Opens the dialog even when load() has not reported loaded; the SDK's show() then calls
     * onConsentFormError and shows nothing.
     */
    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Ad consent")
                .setMessage("Privacy policy: " + builder.privacyUrl)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        builder.listener.onConsentFormClosed(ConsentStatus.UNKNOWN, false);
                    }
                });
        // Only these two choices: the SDK's builder also has withAdFreeOption, which has no button
        // here.
        if (builder.personalizedAdsOption) {
            dialog.setPositiveButton("Personalized ads", pick(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalizedAdsOption) {
            dialog.setNegativeButton("Non-personalized ads", pick(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    private DialogInterface.OnClickListener pick(final ConsentStatus consentStatus) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ConsentInformation.getInstance(builder.context).setConsentStatus(consentStatus);
                builder.listener.onConsentFormClosed(consentStatus, false);
            }
        };
    }

    public static class Builder {

        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener = new ConsentFormListener() {
        };
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
