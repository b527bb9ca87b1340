/*
 * Checks that the application's app-open ad manager stays uninitialized until the process
 * lifecycle reports a real activity start, and that a foreground event arriving before any
 * activity leaves it untouched.
 */
package com.zentelin.controlcenter.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zentelin.controlcenter.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void firstActivityStartInitializesAppOpenAds() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertFalse(app.appOpenAdManager.initialized);

        // Registers the androidx process lifecycle initializer so that activity starts produce
        // process lifecycle events in this test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the posted lifecycle work before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.appOpenAdManager.initialized);
    }

    @Test
    public void startEventBeforeAnyActivityDoesNothing() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onMoveToForeground();
        assertFalse(app.appOpenAdManager.initialized);
    }
}
