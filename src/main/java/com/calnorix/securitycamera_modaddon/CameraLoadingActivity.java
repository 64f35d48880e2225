/*
 * Shows the camera named by the intent extras, then runs a randomized 0–100% progress count on a
 * worker thread whose updates are posted back to the UI thread. When the count ends, the test
 * button appears; pressing it shows a loaded interstitial before opening AdSplashActivity with the
 * same extras. Ad requests are non-personalized when the stored consent flag is true. The
 * interstitial is loaded in onResume, and the banner is loaded only after that load succeeds or
 * fails. shouldOpenResult decides whether a dismissed or failed interstitial leads forward or to
 * closing, and finish() also routes through a held interstitial.
 */
package com.calnorix.securitycamera_modaddon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class CameraLoadingActivity extends AppCompatActivity {
    // Ad
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    /**
     * Set true only by the test button and false by finish(); proceedToNext reads it after an
     * interstitial closes to choose between opening the next screen and closing.
     */
    private boolean shouldOpenResult;
    public final static String PREFS_NAME = "usecysb6s";
    private final static String NON_PERSONALIZED_KEY = "mgnrjggbo";
    /**
     * Computed only in onCreate, so a consent choice made from the menu applies to requests from
     * the next onCreate on.
     */
    private boolean personalizedAds;
    private ConsentForm consentForm;
    //System
    private final Handler handler = new Handler();
    /**
     * Incremented by the worker thread and read inside posted runnables; reset to 0 when a run
     * completes and by the test button.
     */
    private int progress = 0;
    private TextView percentText, testText;
    private ProgressBar progressBar;
    private Button startButton, testButton;
    String titleText, detailText, cameraCode;

    private void showConsentForm() {
        URL url;
        try {
            url = new URL(getString(R.string.privacy_url));
        } catch (MalformedURLException e) {
            // A malformed privacy URL still lets the form be built, with a null URL.
            url = null;
        }
        consentForm = new ConsentForm.Builder(this, url)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form can only be shown once its asynchronous load reports
                        // completion.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED, including an unknown one, stores
                        // true, meaning non-personalized requests; commit() writes synchronously.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED))
                            getSharedPreferences(PREFS_NAME , MODE_PRIVATE).edit().putBoolean(NON_PERSONALIZED_KEY, false).commit();
                        else
                            getSharedPreferences(PREFS_NAME , MODE_PRIVATE).edit().putBoolean(NON_PERSONALIZED_KEY, true).commit();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }})
                .withNonPersonalizedAdsOption()
                .withPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
    private void showAdThenProceed() {
        bannerAd.setVisibility(View.GONE);
        // The ad's dismiss or fail callback calls proceedToNext, so navigation waits until the ad
        // is gone.
        if(interstitialAd != null) interstitialAd.show(this);
        else proceedToNext();
    }
    private void proceedToNext() {
        if(shouldOpenResult) {
            // Passes on the three extras this screen received, under the same keys.
            Intent intent = new Intent(CameraLoadingActivity.this, AdSplashActivity.class);
            intent.putExtra("Kibltaekkowe", titleText);
            intent.putExtra("Bjnnpk0rvgm", detailText);
            intent.putExtra("oluovsdwuzotv", cameraCode);
            startActivity(intent);
        } else finish();
    }
    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) adRequest = new AdRequest.Builder().build();
        else {
            Bundle extras = new Bundle();
            // An "npa" value of "1" in the AdMob adapter extras requests non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner becomes visible only once an ad has actually loaded.
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void finish() {
        // Clearing the flag makes the post-ad proceedToNext call finish() again. By then
        // onAdShowedFullScreenContent has nulled interstitialAd, so the second call reaches
        // super.finish().
        shouldOpenResult = false;
        bannerAd.setVisibility(View.GONE);
        if(interstitialAd != null) interstitialAd.show(CameraLoadingActivity.this);
        else super.finish();
    }
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) adRequest = new AdRequest.Builder().build();
        else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Kept until shown; showAdThenProceed and finish() check it to decide whether to
                // show an ad or act at once.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        proceedToNext();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Proceeds anyway, so a failed show never leaves the user stuck on this
                        // screen.
                        interstitialAd = null;
                        proceedToNext();
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared on show so an ad is used once; onResume then loads a new one,
                        // and a repeated finish() goes straight to super.finish().
                        interstitialAd = null;
                    }
                });
                // The banner loads after the interstitial attempt, whether that attempt succeeded
                // or failed.
                loadBannerAd();
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
                loadBannerAd();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after an interstitial closes, but skips
        // loading while one is still held.
        if(interstitialAd == null) loadInterstitialAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_home) {
            try {
                Intent intent = new Intent(CameraLoadingActivity.this, MainActivity.class);
                startActivity(intent);
            } catch (Exception ignored) {
            }
        } else if (id == R.id.menu_consent) {
            try {
                showConsentForm();
            } catch (Exception ignored) {
            }
        } else if (id == R.id.menu_privacy) {
            Uri webpage = Uri.parse(getString(R.string.privacy_url));
            try {
                // If no app can handle the link, startActivity throws and the exception is
                // swallowed.
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            } catch (Exception ignored) {
            }
        }
        // Reports every item as handled, including ids not matched above.
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_loading);
        //Ad
        bannerAd = findViewById(R.id.bannerAdView);
        // The flag defaults to false, so with no stored consent the requests are personalized.
        if (getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(NON_PERSONALIZED_KEY, false)) {
            personalizedAds = false;
        } else personalizedAds = true;
        //System
        titleText = getIntent().getStringExtra("Kibltaekkowe");
        cameraCode = getIntent().getStringExtra("oluovsdwuzotv");
        detailText = getIntent().getStringExtra("Bjnnpk0rvgm");
        TextView camName = findViewById(R.id.camera_name);
        camName.setText(titleText);
        ImageView imageView = findViewById(R.id.camera_image);
        String imageName = "hdemjr0rlmch" + cameraCode + "20";
        // getIdentifier returns 0 when no drawable has the built name.
        imageView.setImageResource(this.getResources().getIdentifier(imageName, "drawable", this.getPackageName()));
        testText = findViewById(R.id.test_text);
        percentText = findViewById(R.id.percent_text);
        progressBar = findViewById(R.id.progress_bar);
        startButton = findViewById(R.id.start_button);
        testButton = findViewById(R.id.test_button);
        testButton.setVisibility(View.INVISIBLE);
        final Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Timing: one 1517 ms pause, then each of the 100 steps sleeps 4–403 ms
                // (nextInt(400) gives 0–399, plus 4). That is about 0.4 s at least, 40.3 s at
                // most, and about 21.9 s on average.
                SystemClock.sleep(1517);
                while (progress < 100) {
                    Random rand = new Random();
                    SystemClock.sleep(rand.nextInt(400) + 4);
                    progress++;
                    // Views may only be touched on the UI thread, so each step's update is posted
                    // through the main-thread handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            percentText.setText(progress + "%");
                            progressBar.setProgress(progress);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        testText.setText(getString(R.string.progress_done));
                        // Reset so the next run counts up from 0 instead of ending at once.
                        progress = 0;
                        percentText.setText("100%");
                        testButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                // Disabled and hidden so a second worker thread cannot start while one is
                // counting.
                startButton.setEnabled(false);
                startButton.setVisibility(View.GONE);
                testButton.setVisibility(View.INVISIBLE);
                testText.setText(getString(R.string.progress_running));
                testText.setVisibility(View.VISIBLE);
                Thread thread = new Thread(progressRunnable);
                thread.start();
            }
        });
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress = 0;
                percentText.setText("");
                startButton.setEnabled(true);
                startButton.setVisibility(View.VISIBLE);
                testText.setVisibility(View.INVISIBLE);
                testButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.INVISIBLE);
                // Set before showAdThenProceed so the interstitial callbacks lead on to
                // AdSplashActivity rather than closing this screen.
                shouldOpenResult = true;
                showAdThenProceed();
            }
        });
    }
}
