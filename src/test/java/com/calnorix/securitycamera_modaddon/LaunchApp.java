/*
 * Runs the app from its launcher entry point under Robolectric and reports what a user would see,
 * as text on standard output and as a PNG; printTexts walks the views depth-first for the text
 * part.
 */
package com.calnorix.securitycamera_modaddon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README), not a test: it does the host's part as Android would. It finds
 * the launcher activity through the package manager, starts it, lets the main looper run, prints
 * the screen that is up with a dialog over it, and saves a picture of it as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage keeps resolution to this app's own activities; if none has a MAIN/LAUNCHER
        // filter, resolveActivity gives null and the next line throws.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        // Lets the consent and ad answers that the screen posted arrive before the screen is read.
        Screens.idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(screen);
        // With the qualifiers above (xhdpi is 2 px per dp), a decor view that fills the 360 by 640
        // dp screen gives a 720 by 1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View over = dialog.getWindow().getDecorView();
            System.out.println("Dialog over it:");
            printTexts(over);
            // Alpha 0x80 lays black at about half opacity over the screen, under the dialog.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Centres the dialog: a 600 px wide dialog on a 720 px screen is shifted (720 - 600) /
            // 2 = 60 px to the right.
            canvas.translate((screen.getWidth() - over.getWidth()) / 2f, (screen.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        // The path is relative to the working directory; FileOutputStream throws if target does
        // not exist.
        try (OutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/launch.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view's whole subtree is skipped, and every text gets the same two-space
        // indent whatever its depth.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
