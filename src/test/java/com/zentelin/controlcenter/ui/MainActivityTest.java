/*
 * Robolectric tests for MainActivity, the hub screen: a service switch, a vibration switch, rows
 * that open other screens or store pages, a share row and a popup for choosing a background. Each
 * test starts with overlay, write-settings and notification-policy access all granted. Tests
 * revoke them through permissions() to reach the branches that open system settings screens.
 * Results are read from the activity intents and services recorded by the shadow application and
 * from the shared preference files the activity writes.
 */
package com.zentelin.controlcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.mediaPackage.LaunchActivity;
import com.zentelin.controlcenter.services.ForegroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void grantAll() {
        app = RuntimeEnvironment.getApplication();
        permissions(true, true, true);
    }

    /**
     * Sets the three grants: overlay drawing through ShadowSettings, the write-settings app op for
     * this uid and package (MODE_ERRORED for denied), and notification policy access.
     */
    private void permissions(boolean overlay, boolean writeSettings, boolean dnd) {
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                writeSettings ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(dnd);
    }

    /**
     * Each call builds a new activity instance; tests open again to check the state read back from
     * preferences.
     */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Clicks the view and pops the next activity intent the application recorded, or null when
     * none was started.
     */
    private Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void serviceSwitchStartsStopsAndIsRestored() {
        MainActivity activity = open();
        TextView status = activity.findViewById(R.id.txtService);
        // With every grant in place, the switch must start the service, save true and show
        // disableControl in green.
        activity.findViewById(R.id.swOnOff).performClick();

        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs("myServiceStatus").getBoolean("serviceStatus", false));
        assertEquals(activity.getString(R.string.disableControl), status.getText().toString());
        assertEquals(activity.getColor(R.color.green), status.getCurrentTextColor());

        // A new instance must read the saved flag and show the switch checked with the same text.
        MainActivity reopened = open();
        assertTrue(((CompoundButton) reopened.findViewById(R.id.swOnOff)).isChecked());
        assertEquals(activity.getString(R.string.disableControl), ((TextView) reopened.findViewById(R.id.txtService)).getText().toString());

        // Turning the switch off must stop the service and save false; the instance opened at the
        // end must show the switch unchecked.
        reopened.findViewById(R.id.swOnOff).performClick();
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs("myServiceStatus").getBoolean("serviceStatus", true));
        assertEquals(activity.getString(R.string.enableControl), ((TextView) reopened.findViewById(R.id.txtService)).getText().toString());
        assertFalse(((CompoundButton) open().findViewById(R.id.swOnOff)).isChecked());
    }

    @Test
    public void switchingOnWithoutOverlayPermissionOpensItsScreenInstead() {
        MainActivity activity = open();
        // Overlay access is revoked only after opening, so opening queues no settings intent and
        // the click's intent is the first one recorded.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, click(activity, R.id.swOnOff).getAction());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(prefs("myServiceStatus").getBoolean("serviceStatus", false));

        // A later attempt takes the other branch and still shows the service as off.
        activity.findViewById(R.id.swOnOff).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, click(activity, R.id.swOnOff).getAction());
        // Across both attempts, the status text must stay at enableControl.
        assertEquals(activity.getString(R.string.enableControl), ((TextView) activity.findViewById(R.id.txtService)).getText().toString());
    }

    @Test
    public void permissionScreensOpenOnlyWhileMissing() {
        // With everything granted, opening starts no activity.
        open();
        assertNull(shadowOf(app).getNextStartedActivity());

        permissions(false, false, false);
        open();
        // With all three missing, opening must queue three settings screens in this order:
        // notification policy, write settings, then overlay, the last one aimed at this package
        // through a package: URI.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());

        // With only write settings missing, exactly that screen opens and nothing else is queued.
        permissions(true, false, true);
        open();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void vibrationSwitchIsSavedAndRestored() {
        // The click must store true under vibrate, and a fresh instance must show the switch
        // checked.
        open().findViewById(R.id.switchVibration).performClick();
        assertTrue(prefs("VibrationPref").getBoolean("vibrate", false));
        assertTrue(((CompoundButton) open().findViewById(R.id.switchVibration)).isChecked());
    }

    @Test
    public void screenRowsOpenTheirScreens() {
        MainActivity activity = open();
        // click pops recorded intents one at a time, so each row's click must start exactly the
        // named activity class.
        assertEquals(LayoutSelection.class.getName(), click(activity, R.id.optionSelectLayout).getComponent().getClassName());
        assertEquals(Settings1.class.getName(), click(activity, R.id.optionSetting).getComponent().getClassName());
        assertEquals(CustomizeControls.class.getName(), click(activity, R.id.optionCustomizeControl).getComponent().getClassName());
        assertEquals(LaunchActivity.class.getName(), click(activity, R.id.optionMusicControl).getComponent().getClassName());
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        // Share must wrap an ACTION_SEND intent in a chooser, and the sent text must contain the
        // store listing address for this app's package.
        Intent chooser = click(open(), R.id.optionShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.zentelin.contoler.ios.pannel.ioscontroler"));
    }

    @Test
    public void privacyRateAndMoreAppsOpenTheirPages() {
        MainActivity activity = open();
        Intent privacy = click(activity, R.id.optionPrivacyPolicy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // For privacy, only the https scheme is checked; rate must be exactly the store details
        // page for the running package name; more apps is checked only against the developer page
        // prefix.
        assertTrue(privacy.getDataString().startsWith("https://"));

        Intent rate = click(activity, R.id.optionRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());

        Intent more = click(activity, R.id.optionMoreApps);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void storeRowsDoNothingWithoutAnAppToOpenThem() {
        MainActivity activity = open();
        // With activity checking on, a start that no installed activity can handle throws
        // ActivityNotFoundException and records nothing; nothing here handles these VIEW intents,
        // so the test passes only if the activity avoids or catches that case.
        shadowOf(app).checkActivities(true);
        assertNull(click(activity, R.id.optionPrivacyPolicy));
        assertNull(click(activity, R.id.optionRate));
        assertNull(click(activity, R.id.optionMoreApps));
    }

    @Test
    public void backgroundPopupShowsStoredChoiceSavesAndCancels() {
        // Choice is stored as summer before opening, so the popup must show that stored choice
        // checked.
        prefs("MyMainViewBGSharedPref").edit().putString("mainViewBG", "summer").commit();
        open().findViewById(R.id.option4).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(((RadioButton) popup.getContentView().findViewById(R.id.btnSummer)).isChecked());

        // Picking winter must save it at once and uncheck summer; cancel must then dismiss the
        // popup.
        popup.getContentView().findViewById(R.id.btnWinter).performClick();
        assertEquals("winter", prefs("MyMainViewBGSharedPref").getString("mainViewBG", null));
        assertFalse(((RadioButton) popup.getContentView().findViewById(R.id.btnSummer)).isChecked());

        popup.getContentView().findViewById(R.id.txtCancel).performClick();
        assertFalse(popup.isShowing());
    }
}
