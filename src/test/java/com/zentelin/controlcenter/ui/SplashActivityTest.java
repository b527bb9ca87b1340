/*
 * Robolectric test that SplashActivity shows its version label and that tapping the start layout
 * launches MainActivity.
 */
package com.zentelin.controlcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsVersionAndTapOpensMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.txtVersionName)).getText().toString());

        splash.findViewById(R.id.layoutStart).performClick();

        // The launch is read from the splash activity's own shadow, which records the intents it
        // started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
