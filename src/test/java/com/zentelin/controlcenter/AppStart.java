/*
 * Boots the application in Robolectric, sets up the splash activity, clicks its Start layout and
 * builds the main activity from the intent that click recorded, printing each screen's visible
 * text on standard output.
 */
package com.zentelin.controlcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.ui.MainActivity;
import com.zentelin.controlcenter.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user would (application, splash, a tap on Start, the main screen) and prints
 * what each screen shows. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        System.out.println("-- tap on Start");
        splash.findViewById(R.id.layoutStart).performClick();
        // Robolectric records the intent the splash activity asked to start instead of launching
        // anything, so the main screen has to be built from that intent by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        print(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and prints each non-empty TextView's text indented by three
     * spaces. A view that is not VISIBLE is skipped along with its whole subtree, so text inside
     * hidden or gone containers never appears.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
