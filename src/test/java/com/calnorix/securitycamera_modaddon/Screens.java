/*
 * Helpers shared by the screen tests. They drive Robolectric's main looper by hand, start screens
 * at chosen lifecycle points, close the interstitial or make it fail, pick menu items, and check
 * which screen an activity started and with which extras. Nothing posted runs until idle() or
 * runOneTask is called, so most helpers idle after acting.
 */
package com.calnorix.securitycamera_modaddon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the tests do on the screens as a user would. */
final class Screens {

    private Screens() {
    }

    /** Runs what is posted to the main looper: the ad and consent answers, the progress steps. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a screen up to onResume, before anything that it posted has run: no ad has loaded.
     * (Robolectric's setup() also makes it visible, which runs the main looper.)
     */
    static <T extends Activity> T resumed(Class<T> screen) {
        // postCreate gets null saved state, as on a fresh start.
        return Robolectric.buildActivity(screen).create().start().postCreate(null).resume().get();
    }

    /** Closes the interstitial ad that is on screen. */
    static void closeAd() {
        // Assumes the interstitial is the latest dialog; its Close button carries
        // android.R.id.closeButton.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        // Runs the dismissal's callbacks, so a screen that the activity opens in them is recorded
        // before the caller asserts.
        idle();
    }

    /**
     * Closes a screen as Back does while every interstitial fails to show. A screen that shows
     * the failed ad again keeps posting, so this runs at most ten posted tasks.
     */
    static void closeWhileAdsFail(Activity activity) {
        // The field is static and shared by every test, so the finally block resets it even when
        // finish() throws.
        InterstitialAd.showError = "Internal error";
        try {
            activity.finish();
            for (int task = 0; task < 10 && !activity.isFinishing(); task++) {
                // Runs one task at a time and stops as soon as the screen finishes; a screen that
                // retries posts a new failure each time, and the tenth task ends the loop.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        } finally {
            InterstitialAd.showError = null;
        }
    }

    /** Picks an item of the options menu in the action bar, which the activity inflated. */
    static void clickMenuItem(Activity activity, int itemId) {
        // Lets pending posted work run, including the building of the action bar's menu, before
        // the item is looked up.
        idle();
        Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // performIdentifierAction returns false for an id the menu does not have, which fails the
        // assertion.
        assertTrue(actionBar.getMenu().performIdentifierAction(itemId, 0));
        idle();
    }

    /** The intent that opens a screen for an entry, with the extras that the screens pass on. */
    static Intent entry(String title, String description, String id) {
        return new Intent().putExtra("Kibltaekkowe", title).putExtra("Bjnnpk0rvgm", description)
                .putExtra("oluovsdwuzotv", id);
    }

    static void assertOpened(Activity from, Class<? extends Activity> screen, String title,
                             String description, String id) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // start; with none, next is null and the following line throws NullPointerException
        // instead of an assertion error.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("Kibltaekkowe"));
        assertEquals(description, next.getStringExtra("Bjnnpk0rvgm"));
        assertEquals(id, next.getStringExtra("oluovsdwuzotv"));
    }

    static void assertOpened(Activity from, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
