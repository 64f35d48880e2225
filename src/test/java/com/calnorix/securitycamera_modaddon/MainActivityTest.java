/*
 * Robolectric tests of MainActivity. The list appears only once the posted ad answers have run.
 * Opening an entry goes straight to CameraLoadingActivity when no interstitial has loaded yet, but
 * first goes through the ad when one has.
 */
package com.calnorix.securitycamera_modaddon;

import static com.calnorix.securitycamera_modaddon.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void entriesShowOnceTheAdHasLoaded() {
        // resumed() runs nothing posted, so the view Qn0qvuxp8 is still shown in place of
        // Yed8vtjr5ibpgb.
        MainActivity activity = Screens.resumed(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Qn0qvuxp8).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Yed8vtjr5ibpgb).getVisibility());
        // Running the posted ad answers swaps the two views and shows the banner.
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.Qn0qvuxp8).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Yed8vtjr5ibpgb).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerAdView).getVisibility());
    }

    @Test
    public void cardTapBeforeAnyAdOpensTheEntryAtOnce() {
        MainActivity activity = Screens.resumed(MainActivity.class);
        activity.findViewById(R.id.gzpc3ec483).performClick();
        Screens.assertOpened(activity, CameraLoadingActivity.class, activity.getString(R.string.yuakkfcn8krrv),
                activity.getString(R.string.g5bct5euwlj), "3");
    }

    @Test
    public void buttonTapWithAnAdLoadedShowsTheAdThenOpensTheEntry() {
        // setupActivity runs the main looper, so the interstitial has loaded before the tap.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.Wivimpztk6llb).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is opened while the ad is on screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Screens.closeAd();
        Screens.assertOpened(activity, CameraLoadingActivity.class, activity.getString(R.string.Hedj1hpoqswkrudo),
                activity.getString(R.string.zqaltsqbnutwa), "8");
    }
}
