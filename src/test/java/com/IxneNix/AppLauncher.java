/*
 * Launches the app's launch activity, then advances the main looper in 100 ms steps, following
 * each activity the current one starts and answering each permission request, until one activity
 * has held the screen for IDLE_MS or 1200 rounds have passed. It then prints every visible
 * non-empty text of the final activity and of a dialog still showing, and saves a PNG of the
 * activity window under target/launcher. Media players are given media info for any source, so
 * playback calls don't fail for lack of real files.
 */
package com.IxneNix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric the way a device would, and shows what is on screen. Not part
 * of the normal test run: README's start command runs it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** Looper time the screen must stay on one activity before the app counts as idle. */
    private static final int IDLE_MS = 5000;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device plays whatever the app hands to its players.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = launch(start);
        ShadowActivity.PermissionsRequest answered = null;
        int stableMs = 0;
        // 1200 rounds of 100 ms cap the run at 120 s of looper time; stableMs counts looper time
        // since the last activity change, so 50 quiet rounds reach IDLE_MS.
        for (int round = 0; round < 1200 && stableMs < IDLE_MS; round++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20); // network and AsyncTask threads run on real time
            stableMs += 100;
            // Robolectric only records started activities, so each one is built and set up here;
            // it becomes current and the idle count restarts.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = launch(next);
                stableMs = 0;
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            // answered remembers the request already handled, so the same request isn't answered
            // every round.
            if (asked != null && asked != answered) {
                answered = asked;
                // The shadow app grants RECORD_AUDIO, and the callback reports each requested
                // permission as granted.
                shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
                int[] results = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
        }
        System.out.println("Current activity: " + current.getClass().getName());
        System.out.println("Texts on screen:");
        printTexts(current.getWindow().getDecorView());
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        View decor = current.getWindow().getDecorView();
        // Drawing yields real pixels because the class runs in NATIVE graphics mode.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File out = new File("target/launcher/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Quality 100 has no effect for PNG, which is lossless.
            shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so a hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
