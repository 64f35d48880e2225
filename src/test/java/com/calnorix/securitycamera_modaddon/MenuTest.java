/*
 * Robolectric tests that pick one options-menu item on each of the three screens through
 * Screens.clickMenuItem, and check the stored choice or the started intent that follows.
 */
package com.calnorix.securitycamera_modaddon;

import static com.calnorix.securitycamera_modaddon.Screens.clickMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The options menus: qvjyfclyxvjryem on the list and result screens, main_menu on the loading screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void consentFromTheListStoresTheNewChoice() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        clickMenuItem(activity, R.id.Vpnltxp);
        // The item opens the consent form; its negative button chooses non-personalized ads, which
        // the list stores as true under "mgnrjggbo".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertTrue(activity.getSharedPreferences(MainActivity.PREFS_NAME, 0).getBoolean("mgnrjggbo", false));
    }

    @Test
    public void privacyPolicyFromTheLoadingScreenOpensItsAddress() {
        CameraLoadingActivity activity = Robolectric.setupActivity(CameraLoadingActivity.class);
        clickMenuItem(activity, R.id.menu_privacy);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.privacy_url), view.getDataString());
    }

    @Test
    public void homeFromTheResultScreenOpensTheList() {
        // Started without entry extras: the menu works on the result screen without them.
        AdSplashActivity activity = Robolectric.setupActivity(AdSplashActivity.class);
        clickMenuItem(activity, R.id.E23j2lnf3o16mlxu);
        Screens.assertOpened(activity, MainActivity.class);
    }
}
