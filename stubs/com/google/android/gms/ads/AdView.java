// Stand-in for the Google Mobile Ads SDK's banner: loadAd shows a plain placeholder with the word
// "Ad" instead of an ad from a server.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the banner later on the main looper, then tells the listener set by then. */
    public void loadAd(AdRequest adRequest) {
        // Nothing is checked before loading, unlike the SDK's loadAd, which throws
        // IllegalStateException when the ad size or ad unit id has not been set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView banner = new TextView(getContext());
                banner.setText("Ad");
                banner.setGravity(Gravity.CENTER);
                banner.setTextColor(Color.BLACK);
                banner.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
                banner.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
                addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
