/*
 * Runs the app's launch path under Robolectric and prints each screen's visible text to standard
 * output.
 */
package com.telsarel.secondfond;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsarel.secondfond.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Not a test: the README's start command. It plays the host's part, starting the launcher
 * activity, letting its 2 s pass and starting the screen it asked for, then prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws ClassNotFoundException {
        // setupActivity runs create, start and resume, so text the splash shows at once is
        // printed.
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        print(splash);
        // Advancing the main looper's clock by 2 s fires delayed work posted during setup; the
        // intent it starts is only recorded.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is loaded by name from the intent's component; an intent with no component
        // gives null here, and a class that is not an Activity makes asSubclass throw.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity front = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(getMainLooper()).idle();
        print(front);
        // The latest dialog may come from either activity; it is printed only if it is still
        // showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("dialog:");
            printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk: a shown TextView with non-empty text is printed, and other ViewGroups are
     * searched child by child; hidden or empty TextViews are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
