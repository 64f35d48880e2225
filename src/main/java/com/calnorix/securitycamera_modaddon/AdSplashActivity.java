/*
 * Shows a splash screen with a title, an image and two buttons, backed by banner and interstitial
 * ads that honour a stored ad-consent choice. onCreate reads the consent flag, the intent extras
 * and a one-time rating prompt. onResume starts the interstitial load, and its outcome then starts
 * the banner load. The continue button, finish() and the ad callbacks share the interstitialAd and
 * openMainOnExit fields: the ad is shown first, and its dismissal decides between opening
 * MainActivity and really finishing. The options menu reopens the consent form, opens MainActivity
 * or views the privacy page.
 */
package com.calnorix.securitycamera_modaddon;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

public class AdSplashActivity extends AppCompatActivity {

    private Button continueButton;
    private Button launchAppButton;
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    /**
     * Set once in onCreate from the stored consent flag and read by both ad loaders, so a consent
     * change made here only applies to requests after the activity is created again.
     */
    private boolean personalizedAds;
    public static final String RATING_PREFS_NAME = "csk32n0ewb7ikc";
    public static final String CONSENT_PREFS_NAME = "usecysb6s";
    private static final String RATING_SHOWN_KEY = "bdmqtvnj05xf2p3";
    private static final String NON_PERSONALIZED_KEY = "mgnrjggbo";
    private ConsentForm consentForm;
    /**
     * True only after the continue button is pressed; finish() clears it. continueToMain uses it
     * to choose between starting MainActivity and finishing.
     */
    private boolean openMainOnExit;
    String titleText;
    /**
     * Builds the drawable name in onCreate; a missing extra becomes the text "null" in that name.
     */
    String imageCode;
    String detailText;

    // consent dialog set up
    private void showConsentForm(){
        // Stays null if the resource string is not a valid URL, and the builder is then given
        // null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.pzq0zpcj9pwoaj3a));
        } catch (MalformedURLException e) {
        }
        // The listener reads the consentForm field, which is assigned here before load() runs, so
        // onConsentFormLoaded shows the built form.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded(){
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened(){
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree){
                        // Every status other than PERSONALIZED, including UNKNOWN, stores the
                        // non-personalized flag as true. commit() writes at once, but the flag is
                        // only read in onCreate.
                        if(consentStatus.equals(ConsentStatus.PERSONALIZED)){
                            getSharedPreferences(CONSENT_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(NON_PERSONALIZED_KEY, false).commit();
                        }else{
                            getSharedPreferences(CONSENT_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(NON_PERSONALIZED_KEY, true).commit();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription){
                    }

                })
                .withNonPersonalizedAdsOption()
                .withPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

    // hide the banner and show the interstitial if one is loaded
    private void showInterstitialOrContinue(){
        bannerAdView.setVisibility(View.GONE);
        // The field is non-null only between a successful load and the moment the ad shows or
        // fails to show.
        if (interstitialAd != null){
            interstitialAd.show(this);
        }else{
            continueToMain();
        }
    }

    // continue to app's main page or finish this activity
    private void continueToMain(){
        // After the continue button this starts MainActivity and keeps this activity; after
        // finish() has cleared the flag it calls finish() again, which now reaches super.finish().
        if (openMainOnExit){
            Intent intent = new Intent(AdSplashActivity.this, MainActivity.class);
            startActivity(intent);
        }else{
            finish();
        }
    }

    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" on the AdMob adapter asks for non-personalized ads;
            // personalized requests carry no extras.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        bannerAdView.loadAd(adRequest);
        // The banner starts GONE and becomes visible only when a load succeeds; on failure it
        // stays hidden.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // keep GONE
            }
        });
    }

    @Override
    public void finish() {
        // Clearing the flag makes the ad's dismissal callback call continueToMain, which calls
        // finish() again instead of opening MainActivity.
        openMainOnExit = false;
        bannerAdView.setVisibility(View.GONE);
        // The ad reference is nulled once the ad is on screen or fails to show, so the second
        // call reaches super.finish() rather than showing an ad again.
        if (interstitialAd != null){
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }


    // new ad request
    private void loadInterstitialAd() {
        AdRequest interstitialRequest;
        if (personalizedAds) {
            interstitialRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitialRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // Loads asynchronously; both outcomes go on to load the banner, so the banner request
        // always waits for the interstitial result.
        InterstitialAd.load(this, getString(R.string.M1tcqyt3gredsm), interstitialRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent(){
                                // Dismissal after the continue button opens MainActivity, and
                                // dismissal after a back press finishes, because the flag was
                                // cleared.
                                continueToMain();
                            }

                            @Override
                            public void onAdShowedFullScreenContent(){
                                // interstitialAd is one-time use
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError){
                                interstitialAd = null;
                                // Continues as if no ad existed, so the user is not stuck when the
                                // ad fails to show.
                                continueToMain();
                            }

                        });
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips loading while an unused ad is held; after one is shown, the next resume requests a
        // fresh ad.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    // options menu action
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Returns true for every item id, including ids not matched below.
        switch(item.getItemId()){
            case R.id.Vpnltxp:
                try{
                    showConsentForm();
                }catch(Exception e){
                }
                break;
            case R.id.E23j2lnf3o16mlxu:
                try{
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }catch(Exception e){
                }
                break;
            case R.id.dyxhgdwdpmkaa:
                // The same string resource that the consent form uses as its privacy URL.
                Uri privacyUri = Uri.parse(getString(R.string.pzq0zpcj9pwoaj3a));
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, privacyUri);
                try{
                    startActivity(viewIntent);
                }catch(Exception e){
                }
                break;
        } return true;
    }

    // create android's options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.qvjyfclyxvjryem, menu);
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fptcqvouymbe);
        // get current unix timestamp & rating boolean
        long currentUnixTime = System.currentTimeMillis() / 1000L;
        boolean ratingShown = getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE).getBoolean(RATING_SHOWN_KEY, false);
        bannerAdView = findViewById(R.id.bannerAdView);
        // personalized ads check
        boolean nonPersonalized = getSharedPreferences(CONSENT_PREFS_NAME, MODE_PRIVATE).getBoolean(NON_PERSONALIZED_KEY, false);
        if(nonPersonalized){
            personalizedAds = false;
        }else{
            personalizedAds = true;
        }
        // get the extras
        titleText = getIntent().getStringExtra("Kibltaekkowe");
        imageCode = getIntent().getStringExtra("oluovsdwuzotv");
        detailText = getIntent().getStringExtra("Bjnnpk0rvgm");
        // rating dialog
        if (currentUnixTime>Long.parseLong(getString(R.string.bypisgv9)) && !ratingShown){
            try{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View dialogLayout = inflater.inflate(R.layout.ayryjqvzmhrlfktp, null);
                final RatingBar ratingBar = dialogLayout.findViewById(R.id.rjjl2zbmquj);
                // Message of the dialog
                builder.setMessage(getString(R.string.utgvwq2n5fg));
                // Title of the Dialog
                builder.setTitle(getString(R.string.Lr8blfsywg));
                // Not cancelable, so only the positive button closes the dialog.
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.nmr1tgf), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: 4.5 stars opens the store page, while 3.5 stars shows the toast
                        // instead.
                        if(ratingBar.getRating() >= 4){
                            try{
                                // Uses the store app's URI first; if no activity handles it, the
                                // catch falls back to the web URL.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                            }catch(ActivityNotFoundException e){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                        }else {
                            Toast.makeText(AdSplashActivity.this, getString(R.string.Sk0b1qh), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // load the layout to the builder
                builder.setView(dialogLayout);
                builder.show();
            }catch(Exception e){
                e.printStackTrace();
            }
            // Stored even if building or showing the dialog threw, so the prompt is never retried.
            getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(RATING_SHOWN_KEY, true).commit();
        }
        // load title
        TextView titleTextView = findViewById(R.id.oaoprtnzs50pcdlv);
        titleTextView.setText(titleText);
        // load image
        ImageView adImageView = findViewById(R.id.j7n5i8oqes);
        // Example: an imageCode of "7" gives the fixed prefix followed by "720".
        String imageName = "hdemjr0rlmch" + imageCode + "20";
        // getIdentifier returns 0 when no drawable has this name.
        int imgResId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        adImageView.setImageResource(imgResId);
        // button id
        continueButton = findViewById(R.id.jsnqd0ste1zm);
        launchAppButton =  findViewById(R.id.Zr4jbyefj4tji);
        // check if the app is installed or not
        // if installed, launch it
        // if not, show a dialog asking the user to install it
        launchAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try{
                    String appPackage = getString(R.string.b3ucc3o1bpcyyh);
                    // Returns null when the package is not installed or has no launcher activity,
                    // which leads to the dialog below.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appPackage);
                    if (launchIntent != null) {
                        // Needed so the other app starts in its own task rather than on top of
                        // this one.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    } else {
                        AlertDialog.Builder dialogue = new AlertDialog.Builder(AdSplashActivity.this);
                        dialogue.setMessage(getString(R.string.Ikrhhhofswc82uhf))
                                .setTitle(getString(R.string.qkedxgcjc))
                                .setPositiveButton(getString(R.string.o48eij37zk2), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        dialogue.create();
                        dialogue.show();
                    }
                }catch(Exception e){
                }
            }
        });
        // continue button action listener
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Set before showing the ad so that both the dismissal callback and the no-ad path
                // lead to MainActivity.
                openMainOnExit = true;
                showInterstitialOrContinue();
            }
        });
    }

}
