/*
 * Drives one launch of the app from end to end and prints what a person would see. The server
 * address is set as a system property before the first activity is built, because the app's HTTP
 * client reads it on every request. The finally block stops the server even when building an
 * activity throws.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevia.dictionarydlc.net.OkHttpClientManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Paths;

import standin.StandInServer;

/**
 * The start (mvn -q test -Dtest=AppStart): starts the stand-in server, points the app at it,
 * launches the launcher activity as Android would, runs the main looper and builds each activity
 * that the app starts for a bounded time, then prints the screen in front. It taps nothing.
 */
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0, Paths.get("stubs/server"), Paths.get("src/main/res/raw/lan.json"));
        // Replaces the unreachable address set before each test, so every request of this run goes
        // to the local server.
        System.setProperty(OkHttpClientManager.SERVER_PROPERTY, server.url());
        try {
            // Starts from the intent Android would use for the launcher icon, not from a named
            // activity class.
            Activity front = build(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
            // A fixed three-second window rather than a condition: the run ends wherever the app
            // has got to, so slow network steps may leave an earlier screen in front.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                // Runs main-thread work queued since the last pass, which is how results from
                // background threads take effect.
                shadowOf(Looper.getMainLooper()).idle();
                // Each started activity is taken from the queue once and built in turn; the last
                // one built counts as the front screen.
                Intent next = nextStartedActivity();
                if (next != null) {
                    front = build(next);
                }
                // The sleep gives background threads time to work between passes.
                Thread.sleep(50);
            }
            System.out.println("Screen: " + front.getClass().getSimpleName());
            // Only the most recent dialog is printed, and only while it is still showing.
            Dialog dialog = latestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
            System.out.println("Texts:");
            printTexts(front.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static Activity build(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component, so any activity the app starts can be
        // built without being known in advance.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, with the intent available to
        // it through getIntent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // Prints depth-first in child order; empty or hidden text views are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
