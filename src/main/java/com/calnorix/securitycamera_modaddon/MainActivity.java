/*
 * Main screen that runs AdMob banner and interstitial ads according to the stored consent flag,
 * and offers menu actions. onCreate turns the flag into personalizedAds and wires each button and
 * card to set the selected title, description and id before calling showInterstitialThenOpen.
 * onResume runs whenever no interstitial is held. It swaps the visible layouts, initializes
 * MobileAds and loads an interstitial. Either load outcome swaps the layouts back and then loads
 * the banner. The selected fields are shared state that openCameraLoadingActivity reads later,
 * possibly from an ad callback after the interstitial closes.
 */
package com.calnorix.securitycamera_modaddon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows eight entries, each reachable by a button and by a card; a tap records the entry, shows an
 * interstitial if one is ready, then opens CameraLoadingActivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These three fields are assigned by every click handler just before showInterstitialThenOpen.
     * openCameraLoadingActivity reads them, possibly only after an interstitial is dismissed, so
     * they must be set before the ad is shown.
     */
    String selectedTitle;
    String selectedDescription;
    String selectedId;
    /**
     * PREFS_NAME and NON_PERSONALIZED_KEY must match the same constants in ConsentActivity, which
     * writes the flag read here.
     */
    public static final String PREFS_NAME = "usecysb6s";
    private static final String NON_PERSONALIZED_KEY = "mgnrjggbo";
    /**
     * Holds an interstitial only between a successful load and the moment it is shown or fails to
     * show. While it is null, clicks skip the ad and onResume requests a new one.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    /**
     * Set once in onCreate from the stored flag. Both ad loaders read it to decide whether to add
     * the npa extra.
     */
    private boolean personalizedAds;
    /**
     * These two layouts are toggled in opposite directions. The loading one shows while an
     * interstitial request is pending, and the fallback one shows once the request succeeds or
     * fails.
     */
    private LinearLayout fallbackLayout;
    private LinearLayout loadingLayout;

    /**
     * Lets the user change the ad choice later from the menu. It builds the same form as
     * ConsentActivity but only rewrites the stored flag. personalizedAds and any ads already
     * loaded keep their values, so the new choice applies the next time onCreate reads the flag.
     */
    private void showConsentForm()
    {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.pzq0zpcj9pwoaj3a));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // The stored flag is true when non-personalized ads were chosen
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED))
                        {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                                    .putBoolean(NON_PERSONALIZED_KEY, false).commit();
                        }
                        else
                        {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                                    .putBoolean(NON_PERSONALIZED_KEY, true).commit();
                        }
                    }

                    // A form error changes nothing, and the stored flag keeps its previous value.
                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withNonPersonalizedAdsOption()
                .withPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

    /**
     * Kept in a field so the load callback can call show() on the form built in showConsentForm.
     */
    private ConsentForm consentForm;

    /**
     * The banner is hidden first, so it is gone whether the interstitial appears or the next
     * screen opens at once. With an ad held, navigation waits for its FullScreenContentCallback.
     * Without one, the camera loading screen opens directly.
     */
    private void showInterstitialThenOpen()
    {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null)
        {
            interstitialAd.show(MainActivity.this);
        }
        else
        {
            openCameraLoadingActivity();
        }
    }

    /**
     * Passes the current selection as three string extras, which the receiving activity can read
     * only under these same keys. This activity is not finished, so returning to it runs onResume,
     * which loads a new interstitial if none is held.
     */
    private void openCameraLoadingActivity()
    {
        Intent intent = new Intent(this, CameraLoadingActivity.class);
        intent.putExtra("Kibltaekkowe", selectedTitle);
        intent.putExtra("Bjnnpk0rvgm", selectedDescription);
        intent.putExtra("oluovsdwuzotv", selectedId);
        startActivity(intent);
    }

    /**
     * Called from both interstitial load callbacks, so the banner is requested only after the
     * interstitial attempt has settled.
     */
    private void loadBannerAd()
    {
        AdRequest bannerRequest;
        if (personalizedAds)
        {
            bannerRequest = new AdRequest.Builder().build();
        }
        else
        {
            Bundle extras = new Bundle();
            // An npa extra of "1" on the AdMob adapter requests non-personalized ads. Without it
            // the request is a personalized one.
            extras.putString("npa", "1");

            bannerRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        bannerAdView.loadAd(bannerRequest);
        // Only a successful load makes the banner visible. A failed load leaves its visibility
        // unchanged.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    /**
     * Builds the same personalized or npa request as the banner and loads an interstitial for the
     * ad unit id read from a string resource. Both outcomes end the loading state, store the
     * result in interstitialAd and then start the banner.
     */
    private void loadInterstitialAd()
    {
        AdRequest intersRequest;
        if (personalizedAds)
        {
            intersRequest = new AdRequest.Builder().build();
        }
        else
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            intersRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        InterstitialAd.load(this, getString(R.string.imyccsmefttzqhl), intersRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        loadingLayout.setVisibility(View.GONE);
                        interstitialAd = ad;
                        fallbackLayout.setVisibility(View.VISIBLE);
                        // The callback is attached here, before any show(), because it is what
                        // opens the next screen once the ad goes away.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                openCameraLoadingActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the reference once the ad is on screen lets the next
                                // onResume request a fresh interstitial.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                // If the ad cannot be shown, the user still reaches the camera
                                // loading screen.
                                openCameraLoadingActivity();
                            }
                        });
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loadingLayout.setVisibility(View.GONE);
                        // A null reference makes clicks open the next screen directly and makes
                        // the next onResume try again.
                        interstitialAd = null;
                        fallbackLayout.setVisibility(View.VISIBLE);
                        loadBannerAd();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start and on every return. The check avoids a new request while a loaded,
        // unshown ad is still held, for example after leaving and returning without tapping an
        // entry.
        if (interstitialAd == null)
        {
            fallbackLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);

            // loadInterstitialAd runs only after MobileAds initialization has completed.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    loadInterstitialAd();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each recognized item runs inside a catch-all, so an exception there leaves the user on
        // this screen. Every id, recognized or not, returns true and is reported as handled.
        int id = item.getItemId();
        if (id==R.id.Vpnltxp)
        {
            try
            {
                // Reopens the consent form so the stored choice can be changed.
                showConsentForm();
            }
            catch (Exception e)
            {
            }
            return true;
        }
        else if (id==R.id.dyxhgdwdpmkaa)
        {
            try
            {
                // Opens the same privacy link that the consent form uses, in whichever app handles
                // ACTION_VIEW for it. If no app can handle it, startActivity throws and the catch
                // absorbs the error.
                String privacyUrl = getString(R.string.pzq0zpcj9pwoaj3a);
                Uri privacyUri = Uri.parse(privacyUrl);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, privacyUri);
                startActivity(viewIntent);
            }
            catch (Exception e)
            {
            }
            return true;
        }
        else if (id==R.id.E23j2lnf3o16mlxu)
        {
            try
            {
                // When this creates a new instance, its onCreate reads the stored flag again, so a
                // changed consent choice applies to that instance's ads.
                Intent restartIntent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(restartIntent);
            }
            catch (Exception e)
            {
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.qvjyfclyxvjryem, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTheme(R.style.Theme_npuvatqetk21);

        bannerAdView = findViewById(R.id.bannerAdView);

        // A missing key reads as false, so ads are requested as personalized until a choice has
        // been stored.
        boolean nonPersonalized = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .getBoolean(NON_PERSONALIZED_KEY, false);

        // personalizedAds is always the inverse of the stored flag.
        if (nonPersonalized)
        {
            personalizedAds = false;
        }
        else
        {
            personalizedAds = true;
        }

        // Both layouts must be found here, because onResume runs after onCreate and toggles them
        // on its first call.
        fallbackLayout = findViewById(R.id.Yed8vtjr5ibpgb);
        loadingLayout = findViewById(R.id.Qn0qvuxp8);

        Button button1 = findViewById(R.id.dfwgrta);
        Button button2 = findViewById(R.id.Vojkqddr4v);
        Button button3 = findViewById(R.id.hikohy0nlwk);
        Button button4 = findViewById(R.id.Oc8rghlu0cui);
        Button button5 = findViewById(R.id.lrfxbdu6n);
        Button button6 = findViewById(R.id.Jp3iyvdvd7);
        Button button7 = findViewById(R.id.Tuuxeo25pw);
        Button button8 = findViewById(R.id.Wivimpztk6llb);
        ConstraintLayout card1 = findViewById(R.id.gzpc3ec481);
        ConstraintLayout card2 = findViewById(R.id.gzpc3ec482);
        ConstraintLayout card3 = findViewById(R.id.gzpc3ec483);
        ConstraintLayout card4 = findViewById(R.id.gzpc3ec484);
        ConstraintLayout card5 = findViewById(R.id.gzpc3ec485);
        ConstraintLayout card6 = findViewById(R.id.gzpc3ec486);
        ConstraintLayout card7 = findViewById(R.id.gzpc3ec487);
        ConstraintLayout card8 = findViewById(R.id.gzpc3ec488);
        // Each button and its matching card set identical values. Entry n gets selectedId "n" plus
        // its own title and description strings. For example, button3 and card3 both send id "3".
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.n6crsskq6zv);
                selectedDescription = getString(R.string.y4veyflk6hbhge);
                selectedId = "1";
                showInterstitialThenOpen();
            }
        });
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.n6crsskq6zv);
                selectedDescription = getString(R.string.y4veyflk6hbhge);
                selectedId = "1";
                showInterstitialThenOpen();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.zjeuinu3fpbmt10cv);
                selectedDescription = getString(R.string.wh9fa2jggrmiw5hsq);
                selectedId = "2";
                showInterstitialThenOpen();
            }
        });
        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.zjeuinu3fpbmt10cv);
                selectedDescription = getString(R.string.wh9fa2jggrmiw5hsq);
                selectedId = "2";
                showInterstitialThenOpen();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.yuakkfcn8krrv);
                selectedDescription = getString(R.string.g5bct5euwlj);
                selectedId = "3";
                showInterstitialThenOpen();
            }
        });
        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.yuakkfcn8krrv);
                selectedDescription = getString(R.string.g5bct5euwlj);
                selectedId = "3";
                showInterstitialThenOpen();
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.Wbmtqn8gkeno80);
                selectedDescription = getString(R.string.soedz6ielwziab9);
                selectedId = "4";
                showInterstitialThenOpen();
            }
        });
        card4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.Wbmtqn8gkeno80);
                selectedDescription = getString(R.string.soedz6ielwziab9);
                selectedId = "4";
                showInterstitialThenOpen();
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.U64dnuycmxr);
                selectedDescription = getString(R.string.vpqfdmge);
                selectedId = "5";
                showInterstitialThenOpen();
            }
        });
        card5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.U64dnuycmxr);
                selectedDescription = getString(R.string.vpqfdmge);
                selectedId = "5";
                showInterstitialThenOpen();
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.Brasafde8g);
                selectedDescription = getString(R.string.fnww3vt08bo);
                selectedId = "6";
                showInterstitialThenOpen();
            }
        });
        card6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.Brasafde8g);
                selectedDescription = getString(R.string.fnww3vt08bo);
                selectedId = "6";
                showInterstitialThenOpen();
            }
        });
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.zu4mvg4cn);
                selectedDescription = getString(R.string.Hrcncgdyoddhbw);
                selectedId = "7";
                showInterstitialThenOpen();
            }
        });
        card7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.zu4mvg4cn);
                selectedDescription = getString(R.string.Hrcncgdyoddhbw);
                selectedId = "7";
                showInterstitialThenOpen();
            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.Hedj1hpoqswkrudo);
                selectedDescription = getString(R.string.zqaltsqbnutwa);
                selectedId = "8";
                showInterstitialThenOpen();
            }
        });
        // Card 8 repeats button 8's values, so the two handlers must be changed together to keep
        // the same entry opening from either view.
        card8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                selectedTitle = getString(R.string.Hedj1hpoqswkrudo);
                selectedDescription = getString(R.string.zqaltsqbnutwa);
                selectedId = "8";
                showInterstitialThenOpen();
            }
        });
    }
}
