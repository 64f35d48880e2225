// Stand-in for the Google Mobile Ads SDK's interstitial: show opens a plain full-screen dialog
// with the word "Ad" and a Close button instead of an ad from a server.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    /** Loads an ad for a non-empty ad unit id; the callback comes later on the main looper. */
    public static void load(Context context, final String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        // The context and adRequest are ignored and any non-empty id loads, where the SDK asks an
        // ad server and can fail, for example with no fill.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
                } else {
                    loadCallback.onAdLoaded(new InterstitialAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Set by a test only: while it is not null, every show fails with it, as the SDK's can. */
    public static String showError;

    public void show(Activity activity) {
        if (activity.isFinishing() || showError != null) {
            final String error = showError != null ? showError : "The activity is finishing";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdFailedToShowFullScreenContent(new AdError(error));
                }
            });
            return;
        }
        // The ad is a Dialog over the given activity, where the SDK starts an activity of its own;
        // so the caller's onPause and onStop do not run while it shows.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView word = new TextView(activity);
        word.setText("Ad");
        word.setGravity(Gravity.CENTER);
        word.setTextSize(48);
        word.setTextColor(Color.WHITE);
        content.addView(word);
        Button close = new Button(activity);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
            }
        });
    }
}
