/*
 * Robolectric tests of ConsentActivity's first and later launches. The consent form is shown only
 * while no choice is remembered; the result is written under "mgnrjggbo" in
 * ConsentActivity.PREFS_NAME, and the screen then opens MainActivity and finishes.
 */
package com.calnorix.securitycamera_modaddon;

import static com.calnorix.securitycamera_modaddon.Screens.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    private static ConsentActivity launch() {
        ConsentActivity activity = Robolectric.setupActivity(ConsentActivity.class);
        // The consent update and the form's loading both answer on the main looper, so the form is
        // up only after this.
        idle();
        return activity;
    }

    private static SharedPreferences consent(ConsentActivity activity) {
        return activity.getSharedPreferences(ConsentActivity.PREFS_NAME, 0);
    }

    @Test
    public void firstLaunchShowsTheFormAndStoresTheChoice() {
        ConsentActivity activity = launch();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The negative button picks non-personalized ads.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(consent(activity).getBoolean("mgnrjggbo", false));
        Screens.assertOpened(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchWithPersonalizedRememberedOpensTheListAtOnce() {
        ConsentActivity first = launch();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Set to true on purpose, so the later assertion shows that the second launch writes the
        // value again.
        consent(first).edit().putBoolean("mgnrjggbo", true).commit();

        ConsentActivity later = launch();
        // No new dialog: the personalized status that the first form stored lets the later launch
        // skip the form.
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(consent(later).getBoolean("mgnrjggbo", true));
        Screens.assertOpened(later, MainActivity.class);
        assertTrue(later.isFinishing());
    }
}
