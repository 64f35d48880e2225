/*
 * Robolectric tests of AdSplashActivity, each started by open() with the extras that Screens.entry
 * builds for entry "5". The screen shows the entry's title and image. R.id.jsnqd0ste1zm goes
 * through an interstitial to MainActivity. R.id.Zr4jbyefj4tji starts another app's launcher
 * activity, or shows a dialog when that app is absent. A rating dialog comes up with the screen:
 * rate() answers it, four stars lead to the store page, three give a thank-you toast, and a second
 * screen does not show the dialog again.
 */
package com.calnorix.securitycamera_modaddon;

import static com.calnorix.securitycamera_modaddon.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdSplashActivityTest {

    private static AdSplashActivity open() {
        return Robolectric.buildActivity(AdSplashActivity.class,
                Screens.entry("Kitchen Camera", "Watches the kitchen.", "5")).setup().get();
    }

    /**
     * Works on the latest dialog, which is the rating dialog only while nothing else was shown
     * after open(); idle() lets what the positive button posted run before the caller checks.
     */
    private static AlertDialog rate(float stars) {
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.rjjl2zbmquj)).setRating(stars);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return rating;
    }

    @Test
    public void showsTheEntryAndContinueOpensTheList() {
        AdSplashActivity activity = open();
        assertEquals("Kitchen Camera", ((TextView) activity.findViewById(R.id.oaoprtnzs50pcdlv)).getText().toString());
        assertEquals(R.drawable.hdemjr0rlmch520,
                shadowOf(((ImageView) activity.findViewById(R.id.j7n5i8oqes)).getDrawable()).getCreatedFromResId());
        // The click shows the interstitial first; MainActivity is started only once closeAd() has
        // closed it.
        activity.findViewById(R.id.jsnqd0ste1zm).performClick();
        Screens.closeAd();
        Screens.assertOpened(activity, MainActivity.class);
    }

    @Test
    public void backWithAnAdThatFailsToShowClosesTheScreen() {
        AdSplashActivity activity = open();
        Screens.closeWhileAdsFail(activity);
        assertTrue(activity.isFinishing());
        // A failed ad ends the screen without going on to another one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void launchOpensTheOtherAppOrSaysThatItIsMissing() {
        AdSplashActivity activity = open();
        // Robolectric's package manager knows no other app yet, so the click can only show the
        // missing-app dialog.
        activity.findViewById(R.id.Zr4jbyefj4tji).performClick();
        idle();
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(missing.isShowing());
        assertEquals(activity.getString(R.string.Ikrhhhofswc82uhf),
                ((TextView) missing.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering a MAIN/LAUNCHER activity in the package named by R.string.b3ucc3o1bpcyyh
        // lets the same click resolve a launch intent for it.
        String other = activity.getString(R.string.b3ucc3o1bpcyyh);
        ComponentName launcher = new ComponentName(other, other + ".Main");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
        activity.findViewById(R.id.Zr4jbyefj4tji).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        // FLAG_ACTIVITY_NEW_TASK starts the other app in a task of its own rather than this
        // screen's.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void ratingShowsOnceAndFourStarsOpenTheStore() {
        AdSplashActivity activity = open();
        assertFalse(rate(4).isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // A second screen in the same test must not add a rating dialog, so the answer is
        // remembered beyond the first activity.
        open();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fewerStarsOnlyThank() {
        AdSplashActivity activity = open();
        rate(3);
        assertEquals(activity.getString(R.string.Sk0b1qh), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
