/*
 * Robolectric tests of CameraLoadingActivity. Start runs a progress to 100% on another thread and
 * then shows the test button, whose tap goes through an interstitial to AdSplashActivity with the
 * same entry extras. finish(), as Back does, first shows a loaded interstitial, and the screen
 * ends only when the ad is closed or fails to show.
 */
package com.calnorix.securitycamera_modaddon;

import static com.calnorix.securitycamera_modaddon.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraLoadingActivityTest {

    @Test
    public void startRunsTheProgressAndTestOpensTheResult() throws InterruptedException {
        CameraLoadingActivity activity = Robolectric.buildActivity(CameraLoadingActivity.class,
                Screens.entry("Garage Camera", "Watches the garage.", "2")).setup().get();
        assertEquals("Garage Camera", ((TextView) activity.findViewById(R.id.camera_name)).getText().toString());
        assertEquals(R.drawable.hdemjr0rlmch220,
                shadowOf(((ImageView) activity.findViewById(R.id.camera_image)).getDrawable()).getCreatedFromResId());
        View testButton = activity.findViewById(R.id.test_button);
        // The test button stays hidden until the progress is done.
        assertEquals(View.INVISIBLE, testButton.getVisibility());

        activity.findViewById(R.id.start_button).performClick();
        // The progress runs on its own thread; its steps wait on the main looper.
        for (int wait = 0; wait < 500 && testButton.getVisibility() != View.VISIBLE; wait++) {
            // At most 500 rounds of 20 ms, so a progress that never ends fails after about ten
            // seconds instead of hanging.
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.VISIBLE, testButton.getVisibility());
        // The bar and the label both end on the last step, 100.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.percent_text)).getText().toString());
        assertEquals(activity.getString(R.string.progress_done),
                ((TextView) activity.findViewById(R.id.test_text)).getText().toString());

        testButton.performClick();
        Screens.closeAd();
        // The extras the screen received are passed on unchanged.
        Screens.assertOpened(activity, AdSplashActivity.class, "Garage Camera", "Watches the garage.", "2");
    }

    @Test
    public void backWithAnAdLoadedShowsTheAdThenClosesTheScreen() {
        // setupActivity also runs the main looper, so the interstitial has loaded by the time
        // finish() is called.
        CameraLoadingActivity activity = Robolectric.setupActivity(CameraLoadingActivity.class);
        // What Back comes to on a device; under Robolectric the system's answer to Back never comes.
        activity.finish();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // finish() has not ended the screen yet: it waits for the ad, and only closing the ad lets
        // the finish go through.
        assertFalse(activity.isFinishing());
        Screens.closeAd();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backWithAnAdThatFailsToShowClosesTheScreen() {
        CameraLoadingActivity activity = Robolectric.setupActivity(CameraLoadingActivity.class);
        Screens.closeWhileAdsFail(activity);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
