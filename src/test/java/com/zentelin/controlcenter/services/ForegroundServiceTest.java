/*
 * Drives the floating control panel service end to end under Robolectric. At start the service
 * adds a thin handle to the window manager; a vertical swipe on the handle swaps in the main
 * panel, whose buttons, sliders, long presses and sub-panels are then exercised through dispatched
 * touches and clicks. Results are read from the views held by the window manager shadow, from the
 * service's public fields, and from system settings and the audio, Bluetooth and notification
 * shadows. Preferences are committed before the step that reads them, and started activities are
 * taken from the application shadow one at a time.
 */
package com.zentelin.controlcenter.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.hmomeni.verticalslider.VerticalSlider;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.databases.AppDatabase;
import com.zentelin.controlcenter.mediaPackage.LaunchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import app.db.AppEntity;
import app.media.MediaAppDetails;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants what the controls need by default: overlay drawing, the WRITE_SETTINGS app op and
     * BLUETOOTH_CONNECT. A test that needs one of these missing overrides it afterwards.
     */
    @Before
    public void grant() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // The database singleton is a static field and so outlives a single test. Closing and
        // clearing it keeps shortcut rows inserted by one test out of later ones.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    /**
     * Builds the service with an intent carrying this action, runs onCreate and delivers one start
     * command with flags 0 and start id 1. The returned controller lets a test destroy the service
     * later.
     */
    private ServiceController<ForegroundService> start() {
        Intent intent = new Intent(app, ForegroundService.class).setAction("ACTION_STOP_FOREGROUND_SERVICE");
        return Robolectric.buildService(ForegroundService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Lists the views currently added to the service's window manager, so add and remove calls
     * show up as membership of this list.
     */
    private static List<View> windows(ForegroundService s) {
        return ((ShadowWindowManagerImpl) Shadow.extract(s.windowManager)).getViews();
    }

    /**
     * Sends one synthetic event with metaState 0. Callers keep one down time across a gesture and
     * raise the event time, for example 800 ms later for the handle drag.
     */
    private static void touch(View v, long down, long at, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    /**
     * Swipes up on the handle from y 400 through 300 to 100 within 20 ms and asserts that the main
     * panel replaced the handle. It returns the service so calls can be chained.
     */
    private static ForegroundService open(ForegroundService s) {
        long t = SystemClock.uptimeMillis();
        touch(s.panelLayout, t, t, MotionEvent.ACTION_DOWN, 10, 400);
        touch(s.panelLayout, t, t + 10, MotionEvent.ACTION_MOVE, 10, 300);
        touch(s.panelLayout, t, t + 20, MotionEvent.ACTION_UP, 10, 100);
        assertTrue(windows(s).contains(s.mainPanel));
        assertFalse(windows(s).contains(s.panelLayout));
        return s;
    }

    /**
     * Lays the slider out 50 by 100 pixels and sends a single MOVE at the height matching the
     * fraction, measured from the bottom: 0.5 lands at y 50, 1 at the top edge (y 0) and 0 at the
     * bottom edge (y 100). The tests rely on that lone move being enough to set the progress.
     */
    private static void slide(VerticalSlider slider, float fraction) {
        slider.layout(0, 0, 50, 100);
        long t = SystemClock.uptimeMillis();
        touch(slider, t, t, MotionEvent.ACTION_MOVE, 10, 100 * (1 - fraction));
    }

    /**
     * Compares drawables by the resource id Robolectric recorded when they were loaded, so an icon
     * check tests which resource was set.
     */
    private static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private static int icon(ImageView v) {
        return res(v.getDrawable());
    }

    /**
     * Writes one value with commit so it is stored before the service reads it. Strings and
     * integers are matched by type and anything else is cast to Boolean, so a null or a value of
     * another type fails with an exception.
     */
    private void prefs(String file, String key, Object value) {
        if (value instanceof String) {
            app.getSharedPreferences(file, 0).edit().putString(key, (String) value).commit();
        } else if (value instanceof Integer) {
            app.getSharedPreferences(file, 0).edit().putInt(key, (Integer) value).commit();
        } else {
            app.getSharedPreferences(file, 0).edit().putBoolean(key, (Boolean) value).commit();
        }
    }

    /**
     * Pops the oldest activity start the application recorded, so each call consumes one intent;
     * it returns null once none is left.
     */
    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Installs a package with a .Main activity filtered for MAIN and LAUNCHER, the shape of an app
     * that can be launched from a home screen.
     */
    private void installLauncherApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void handleShownAtSavedEdgeAndDraggedAlongIt() {
        prefs("MyPanelPositionSharedPref", "panelPosition", "left");
        prefs("MyPanelSizeSharedPref", "panelSize", 200);
        prefs("MyPanelColorSharedPref", "panelColor", 0xFF00FF00);
        ServiceController<ForegroundService> controller = start();
        ForegroundService s = controller.get();
        assertNotNull(shadowOf(s).getLastForegroundNotification());
        assertTrue(windows(s).contains(s.panelLayout));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) s.panelLayout.getLayoutParams();
        // Gravity 3 is Gravity.LEFT, matching the stored left edge. The stored size 200 becomes
        // the window height, while the width of 35 and the colour strip width of 15 come from the
        // service itself.
        assertEquals(3, params.gravity);
        assertEquals(35, params.width);
        assertEquals(200, params.height);
        assertEquals(15, s.panelColorView.getLayoutParams().width);
        assertEquals(0xFF00FF00, ((GradientDrawable) s.panelColorView.getBackground()).getColor().getDefaultColor());

        long t = SystemClock.uptimeMillis();
        // Drag example: the finger goes down at y 100 and moves to y 160 after 800 ms, so the
        // handle's y becomes 160 − 100 = 60. The 2-pixel sideways move leaves x at 0, keeping the
        // handle on its edge.
        touch(s.panelLayout, t, t, MotionEvent.ACTION_DOWN, 10, 100);
        touch(s.panelLayout, t, t + 800, MotionEvent.ACTION_MOVE, 12, 160);
        params = (WindowManager.LayoutParams) s.panelLayout.getLayoutParams();
        assertEquals(60, params.y);
        assertEquals(0, params.x);

        controller.destroy();
        assertFalse(windows(s).contains(s.panelLayout));
    }

    @Test
    public void swipeOpensEachLayoutWithItsBackgroundAndCloseReturnsToHandle() {
        // Index i pairs a layout key with its expected first label, and a background key with its
        // expected panel colour; only lx has an ic_wifiX view.
        String[] layouts = {"l11", "l12", "lx", "lx1"};
        String[] labels = {"Layout iOS 11", "Layout iOS 12", "Layout iOS X", "Layout iOS X1"};
        String[] backgrounds = {"summer", "default", "transparent", "winter"};
        int[] colours = {0xCCF5A623, 0xCC1C1C1E, Color.TRANSPARENT, 0xCC8EC5E8};
        prefs("VibrationPref", "vibrate", true);
        for (int i = 0; i < 4; i++) {
            prefs("mySharedPreferences", "selectedIOSLayout", layouts[i]);
            prefs("MyMainViewBGSharedPref", "mainViewBG", backgrounds[i]);
            ServiceController<ForegroundService> controller = start();
            ForegroundService s = open(controller.get());
            TextView label = (TextView) ((android.view.ViewGroup) s.mainPanel.findViewById(R.id.containerView)).getChildAt(0);
            assertEquals(labels[i], label.getText().toString());
            assertEquals(layouts[i].equals("lx"), s.mainPanel.findViewById(R.id.ic_wifiX) != null);
            assertEquals(colours[i], ((ColorDrawable) s.mainPanel.getBackground()).getColor());
            // Opening also shows the status dialog as an application overlay window and, with
            // vibration switched on, vibrates for 40 ms.
            assertTrue(s.dialog.isShowing());
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, s.dialog.getWindow().getAttributes().type);
            assertEquals(40, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

            // Close alternates between the close button (UnhideClickListener) and a tap beside the
            // controls (OverlayResetListener, which leaves the status dialog up).
            (i % 2 == 0 ? s.mainPanel.findViewById(R.id.closeButton) : s.mainPanel).performClick();
            assertFalse(windows(s).contains(s.mainPanel));
            assertTrue(windows(s).contains(s.panelLayout));
            assertEquals(i % 2 == 1, s.dialog.isShowing());
            controller.destroy();
        }
    }

    /**
     * Starts from Wi-Fi on, Bluetooth off, zen mode 0, manual brightness and notification policy
     * access granted, so each toggle has a known state to flip.
     */
    @Test
    public void togglesChangeSystemStateOrOpenSettingsAndTheirLook() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(false);
        Settings.Global.putInt(app.getContentResolver(), "zen_mode", 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        ForegroundService s = open(start().get());
        assertEquals(R.drawable.ic_wifi_on, res(s.wifiButton.getDrawable()));
        assertEquals(R.drawable.ic_bluetooth_off, res(s.bluetoothButton.getDrawable()));

        // Bluetooth, rotation, night mode and auto-brightness act in place: each changes the
        // adapter or a system setting and swaps its own icon, and the test does not reopen the
        // panel between them.
        s.bluetoothButton.performClick();
        assertTrue(bluetooth.isEnabled());
        assertEquals(R.drawable.ic_bluetooth, res(s.bluetoothButton.getDrawable()));
        s.orientationButton.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", 0));
        assertEquals(R.drawable.ic_auto_rotation, res(s.orientationButton.getDrawable()));
        assertEquals("Rotation ON", ShadowToast.getTextOfLatestToast());
        s.nightModeButton.performClick();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, nm.getCurrentInterruptionFilter());
        assertEquals(R.drawable.ic_night_mode, res(s.nightModeButton.getDrawable()));
        s.autoBrightnessIcon.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        assertEquals(R.drawable.auto_brightness_on, icon(s.autoBrightnessIcon));

        // These three controls instead start a settings screen with the listed action and collapse
        // the panel back to the handle, which is why each round after the first reopens it.
        int[] ids = {R.id.airplaneButton, R.id.mobileDataButton, R.id.wifiButton};
        String[] actions = {"android.settings.AIRPLANE_MODE_SETTINGS", "android.settings.DATA_ROAMING_SETTINGS",
                "android.settings.panel.action.WIFI"};
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                open(s);
            }
            s.mainPanel.findViewById(ids[i]).performClick();
            assertEquals(actions[i], nextActivity().getAction());
            assertTrue(windows(s).contains(s.panelLayout));
            assertFalse(windows(s).contains(s.mainPanel));
        }
        assertEquals(R.drawable.ic_wifi, res(s.wifiButton.getDrawable()));
        assertEquals(R.drawable.wifi_off_bg, res(s.wifiButton.getBackground()));
    }

    /**
     * Brightness 200 and music volume 4 are set before opening, so the initial slider positions
     * and icons come from the current system values; 200 selects the third brightness level icon.
     */
    @Test
    public void slidersWriteBrightnessAndStreamVolumesAndIcons() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        ForegroundService s = open(start().get());
        assertEquals(200, s.systemBrightnessSlider.getProgress());
        assertEquals(R.drawable.brightnesslevel3, icon(s.brightnessIcon));
        assertEquals(4, s.volumeSlider.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), s.ringtoneSlider.getMax());

        // Half of the slider's height writes 128, which selects the second level icon; the top
        // writes 255.
        slide(s.systemBrightnessSlider, 0.5f);
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(R.drawable.brightnesslevel2, icon(s.brightnessIcon));
        slide(s.brightnessSlider, 1f);
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(R.drawable.brightnesslevel3, icon(s.brightnessControlIcon));
        // Each volume slider sets its stream to its own progress, and the icon updated belongs to
        // the paired control: musicVolumeSlider changes volumeIcon, and volumeSlider changes
        // musicControlIcon.
        slide(s.musicVolumeSlider, 0.2f);
        assertEquals(s.musicVolumeSlider.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.volumelevel1, icon(s.volumeIcon));
        slide(s.volumeSlider, 1f);
        assertEquals(s.volumeSlider.getMax(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.volumelevel3, icon(s.musicControlIcon));
        slide(s.ringtoneSlider, 0.6f);
        assertEquals(s.ringtoneSlider.getProgress(), audio.getStreamVolume(AudioManager.STREAM_RING));
        assertTrue(s.ringtoneSlider.getProgress() > 0);
        slide(s.systemVolumeSlider, 0f);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
        assertEquals(R.drawable.system_silent, icon(s.systemVolumeIcon));
    }

    /**
     * Brightness mode 1 is automatic, so the brightness panel's auto icon is expected on when that
     * panel appears.
     */
    @Test
    public void longPressesOpenBrightnessAndVolumePanelsAndATapClosesThem() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        ForegroundService s = open(start().get());
        long t = SystemClock.uptimeMillis();
        // A DOWN with no UP, followed by a simulated second on the main looper, is held long
        // enough to count as a long press. The brightness panel then opens on top of the main
        // panel rather than replacing it.
        touch(s.systemBrightnessSlider, t, t, MotionEvent.ACTION_DOWN, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(windows(s).contains(s.brightnessPanel));
        assertTrue(windows(s).contains(s.mainPanel));
        assertEquals(R.drawable.auto_brightness_on, icon(s.autoBrightnessIcon));
        s.autoBrightnessIcon.performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // A tap on the brightness panel closes it; afterwards the main slider still writes
        // brightness, 0.5 giving 128.
        s.brightnessPanel.performClick();
        assertFalse(windows(s).contains(s.brightnessPanel));
        slide(s.systemBrightnessSlider, 0.5f);
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        // With the transparent background the volume panel replaces the main panel until closed.
        prefs("MyMainViewBGSharedPref", "mainViewBG", "transparent");
        // The background preference changed just above is read at this long press, by the already
        // running service.
        t = SystemClock.uptimeMillis();
        touch(s.musicVolumeSlider, t, t, MotionEvent.ACTION_DOWN, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(windows(s).contains(s.volumePanel));
        assertFalse(windows(s).contains(s.mainPanel));
        s.volumePanel.performClick();
        assertFalse(windows(s).contains(s.volumePanel));
        assertTrue(windows(s).contains(s.mainPanel));
    }

    /**
     * The screen-off timeout is set to one minute, so the picker should mark the 1m option red and
     * leave the others white.
     */
    @Test
    public void timeoutPickerHighlightsCurrentValueAndEachOptionWritesIt() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ForegroundService s = open(start().get());
        View timeout = s.mainPanel.findViewById(R.id.timeoutButton);
        timeout.performClick();
        assertTrue(windows(s).contains(s.screenTimeoutPanel));
        assertEquals(Color.RED, s.timeout1mButton.getCurrentTextColor());
        assertEquals(Color.WHITE, s.timeout15sButton.getCurrentTextColor());
        s.screenTimeoutPanel.findViewById(R.id.timeoutClose).performClick();
        assertFalse(windows(s).contains(s.screenTimeoutPanel));

        Button[] options = {s.timeout15sButton, s.timeout30sButton, s.timeout1mButton, s.timeout2mButton,
                s.timeout10mButton, s.timeout30mButton};
        int[] values = {15000, 30000, 60000, 120000, 600000, 1800000};
        for (int i = 0; i < 6; i++) {
            // Odd options with the transparent background, where the picker replaces the panel.
            prefs("MyMainViewBGSharedPref", "mainViewBG", i % 2 == 1 ? "transparent" : "default");
            // With the default background the picker opens over the main panel; with the
            // transparent one it replaces it. Either way, picking an option writes its value in
            // milliseconds, closes the picker and restores the main panel; the last value,
            // 1800000, marks the 30m option on reopening.
            timeout.performClick();
            assertEquals(i % 2 == 0, windows(s).contains(s.mainPanel));
            options[i].performClick();
            assertEquals(values[i], Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
            assertFalse(windows(s).contains(s.screenTimeoutPanel));
            assertTrue(windows(s).contains(s.mainPanel));
        }
        timeout.performClick();
        assertEquals(Color.RED, s.timeout30mButton.getCurrentTextColor());
    }

    /**
     * Sets the WRITE_SETTINGS app op to errored and stores brightness 40 and a one-minute timeout,
     * so each settings write here is expected to be refused and redirected to a grant screen.
     */
    @Test
    public void withoutGrantsControlsOpenTheGrantScreensAndCollapse() {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 40);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ForegroundService s = open(start().get());
        // No vibration preference is stored in this test, so opening leaves the vibrator unused.
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Sliding to the top leaves brightness at 40, starts the write-settings grant screen and
        // collapses to the handle.
        slide(s.systemBrightnessSlider, 1f);
        assertEquals(40, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextActivity().getAction());
        assertTrue(windows(s).contains(s.panelLayout));

        // The brightness panel's slider, with the default and then the transparent background.
        for (String background : new String[]{"default", "transparent"}) {
            // Each round reopens the panel and long-presses the main slider to bring up the
            // brightness panel, then slides that panel's slider, which must also redirect and
            // close both panels.
            prefs("MyMainViewBGSharedPref", "mainViewBG", background);
            long t = SystemClock.uptimeMillis();
            touch(open(s).systemBrightnessSlider, t, t, MotionEvent.ACTION_DOWN, 10, 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (background.equals("default")) {
                // The lift of the long press still reaches the main slider under the panel.
                touch(s.systemBrightnessSlider, t, t + 1100, MotionEvent.ACTION_UP, 10, 10);
                assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextActivity().getAction());
            }
            slide(s.brightnessSlider, 1f);
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextActivity().getAction());
            assertTrue(windows(s).contains(s.panelLayout));
            assertFalse(windows(s).contains(s.mainPanel) || windows(s).contains(s.brightnessPanel));
        }

        // Night mode without notification policy access, which is never granted in this test,
        // opens that access screen instead of changing the filter.
        open(s).nightModeButton.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextActivity().getAction());
        assertFalse(windows(s).contains(s.mainPanel));
        // The timeout option and the auto-brightness icon also need WRITE_SETTINGS, so each pushes
        // the same grant screen.
        open(s).mainPanel.findViewById(R.id.timeoutButton).performClick();
        s.timeout30sButton.performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextActivity().getAction());
        s.autoBrightnessIcon.performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextActivity().getAction());
    }

    /**
     * With nothing saved under the package key, the launch button opens the picker, collapses to
     * the handle and hides the status dialog. Once a launchable package is installed and saved, it
     * starts that app instead.
     */
    @Test
    public void launchButtonOpensLaunchActivityThenTheSavedApp() {
        ForegroundService s = open(start().get());
        s.mainPanel.findViewById(R.id.launchAppButton).performClick();
        assertEquals(LaunchActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(windows(s).contains(s.panelLayout));
        assertFalse(s.dialog.isShowing());

        installLauncherApp("com.example.music");
        prefs("MySharedPref", "package", "com.example.music");
        open(s).mainPanel.findViewById(R.id.launchAppButton).performClick();
        assertEquals("com.example.music", nextActivity().getComponent().getPackageName());
        assertFalse(windows(s).contains(s.mainPanel));
    }

    /**
     * One stored shortcut row should give a one-item grid whose icon is the application icon
     * registered for that package. A tap should start that app exactly once, since a second
     * nextActivity returns null, and collapse the panel.
     */
    @Test
    public void shortcutIconsOpenTheirApps() {
        installLauncherApp("com.example.chat");
        ColorDrawable chatIcon = new ColorDrawable(Color.GREEN);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.chat", chatIcon);
        AppEntity entity = new AppEntity();
        entity.packageName = "com.example.chat";
        AppDatabase.getDatabase(app).getAppDao().insert(entity);
        ForegroundService s = open(start().get());
        RecyclerView grid = s.mainPanel.findViewById(R.id.appGrid);
        assertEquals(1, grid.getAdapter().getItemCount());
        // The RecyclerView creates its item views only during layout, so it is measured and laid
        // out at 400 by 400 before getChildAt(0) can return a row.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        ImageView shortcut = grid.getChildAt(0).findViewById(R.id.btnApp);
        // ColorDrawable does not override equals, so this checks that the very icon object
        // registered with the package manager is shown.
        assertEquals(chatIcon, shortcut.getDrawable());
        shortcut.performClick();
        assertEquals("com.example.chat", nextActivity().getComponent().getPackageName());
        assertTrue(windows(s).contains(s.panelLayout));
        assertFalse(windows(s).contains(s.mainPanel));
        assertNull(nextActivity());
    }

    /**
     * A minimal browser service: it gives every client the root id "root" and sends a null child
     * list, enough for a media browser to connect and receive the session token set on it.
     */
    public static class MusicService extends MediaBrowserServiceCompat {
        @Override
        public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
            return new BrowserRoot("root", null);
        }

        @Override
        public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
            result.sendResult(null);
        }
    }

    /** Robolectric has no session server: the controller's calls go straight to the session's callback stub. */
    private static void routeToSession(MediaController controller, MediaSessionCompat session) throws Exception {
        // Reads the framework session's callback stub, the object that would receive the
        // controller's calls from the session server.
        Object stub = ReflectionHelpers.getField(session.getMediaSession(), "mCbStub");
        Class<?> type = Class.forName("android.media.session.ISessionController");
        // Each call on the proxy is renamed by prefixing "on" and capitalising the first letter,
        // so play becomes onPlay. It is then forwarded to each stub method of that name taking
        // three arguments, passing the call's first argument plus this process's pid and uid.
        Object binder = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            String name = "on" + Character.toUpperCase(m.getName().charAt(0)) + m.getName().substring(1);
            for (Method callback : stub.getClass().getDeclaredMethods()) {
                if (callback.getName().equals(name) && callback.getParameterCount() == 3) {
                    callback.invoke(stub, a[0], Process.myPid(), Process.myUid());
                }
            }
            // The proxy answers every call with null, which suits void transport calls; a method
            // with a primitive return type would throw NullPointerException instead.
            return null;
        });
        ReflectionHelpers.setField(controller, "mSessionBinder", binder);
    }

    /**
     * A real compat session records which callbacks run. The test service carries the session's
     * token, bindService for the service's component returns its binder, and the saved app details
     * point the panel at that component.
     */
    @Test
    public void mediaButtonsReachTheChosenAppsSessionAndTitleShows() throws Exception {
        StringBuilder calls = new StringBuilder();
        MediaSessionCompat session = new MediaSessionCompat(app, "test");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override public void onPlay() { calls.append("play "); }
            @Override public void onPause() { calls.append("pause "); }
            @Override public void onSkipToNext() { calls.append("next "); }
            @Override public void onSkipToPrevious() { calls.append("previous "); }
        });
        session.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 1f).build());
        session.setActive(true);
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        music.setSessionToken(session.getSessionToken());
        ComponentName component = new ComponentName(app.getPackageName(), MusicService.class.getName());
        // Robolectric returns this binder for a bindService call to the component, which is how
        // the panel's media browser reaches the test service.
        shadowOf(app).setComponentNameAndServiceForBindService(component,
                music.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        prefs("MySharedPref", "appDetails", new Gson().toJson(new MediaAppDetails("Music", component.getPackageName(),
                component.getClassName())));

        ForegroundService s = open(start().get());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the browser connection complete, after which the updater holds a media
        // controller.
        assertNotNull(s.mediaInfoUpdater.mediaController);
        MediaMetadata title = (MediaMetadata) new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, "Artist").build().getMediaMetadata();
        MediaController controller = (MediaController) s.mediaInfoUpdater.mediaController.getMediaController();
        routeToSession(controller, session);
        // Metadata changes are pushed by setting the shadow's metadata and firing its callback,
        // then idling so the panel's handler runs.
        shadowOf(controller).setMetadata(title);
        shadowOf(controller).executeOnMetadataChanged(title);
        shadowOf(Looper.getMainLooper()).idle();
        // The first metadata carries only an album artist and the second only an artist; the
        // artist line shows Artist from the first and Singer from the second.
        assertEquals("Song", ForegroundService.currentSongText.getText().toString());
        assertEquals("Artist", ForegroundService.currentArtistText.getText().toString());
        MediaMetadata next = (MediaMetadata) new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Next")
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Singer").build().getMediaMetadata();
        shadowOf(controller).setMetadata(next);
        shadowOf(controller).executeOnMetadataChanged(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Singer", ForegroundService.currentArtistText.getText().toString());
        int[] ids = {R.id.buttonPlay, R.id.buttonPause, R.id.buttonNext, R.id.buttonPrevious};
        // Each button is tapped and the looper idled so its session callback runs before the next
        // tap; the recorded order must read play, pause, next, previous.
        for (int id : ids) {
            s.mainPanel.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("play pause next previous ", calls.toString());
        assertEquals(View.VISIBLE, s.mainPanel.findViewById(R.id.buttonPlay).getVisibility());
    }
}
