/*
 * Tests the media app picker against three fake installed packages, each with a PlaybackService
 * component; only Radio and Music declare the media browser service action. The picker is expected
 * to list just those two, in the order Music then Radio. A tap on a row stores the chosen app in
 * two preference files and then finishes the screen. A stored position marks its row with a check
 * icon, and the back icon also finishes the screen.
 */
package com.zentelin.controlcenter.mediaPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.media.MediaAppDetails;

import com.google.gson.Gson;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * The shared application context; preferences and the package manager shadow are read and
     * written through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installApps() {
        install("com.example.radio", "Radio", true);
        install("com.example.music", "Music", true);
        install("com.example.notes", "Notes", false);
    }

    /**
     * Registers a package whose non-localized label becomes its display name, plus a service named
     * after the package. The MediaBrowserService intent filter is added only when browser is true,
     * which is what separates Notes from the other two.
     */
    private void install(String pkg, String label, boolean browser) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        pm.installPackage(info);
        ComponentName service = new ComponentName(pkg, pkg + ".PlaybackService");
        pm.addServiceIfNotPresent(service);
        if (browser) {
            pm.addIntentFilterForService(service, new IntentFilter("android.media.browse.MediaBrowserService"));
        }
    }

    /** Starts the screen and waits for the app search to fill the list. */
    private RecyclerView start(LaunchActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.app_list);
        // Polls for up to 500 rounds, each sleeping 10 ms of real time and then advancing the main
        // looper by 50 ms, until at least two rows are laid out. After roughly five seconds of
        // real sleep it returns the list as it is, leaving the row-count assertion to report a
        // shortfall.
        for (int i = 0; i < 500 && list.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return list;
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.appName)).getText().toString();
    }

    @Test
    public void listsMediaBrowserApps_tapSavesChoiceAndFinishes() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        RecyclerView list = start(activity);
        assertEquals(2, list.getChildCount());
        assertEquals("Music", name(list, 0));
        assertEquals("Radio", name(list, 1));

        // Row 1 is Radio, so the saved name, package, details JSON and position below all refer to
        // it.
        list.getChildAt(1).performClick();

        SharedPreferences prefs = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        assertEquals("Radio", prefs.getString("name", null));
        assertEquals("com.example.radio", prefs.getString("package", null));
        MediaAppDetails saved = new Gson().fromJson(prefs.getString("appDetails", null), MediaAppDetails.class);
        assertEquals("com.example.radio", saved.packageName);
        assertEquals("com.example.radio.PlaybackService", saved.className);
        assertEquals(1, context.getSharedPreferences("SelectedApp", Context.MODE_PRIVATE).getInt("position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedPositionShowsCheckIcon() throws Exception {
        // commit writes synchronously, so the position is stored before the activity is created.
        context.getSharedPreferences("SelectedApp", Context.MODE_PRIVATE).edit().putInt("position", 1).commit();
        RecyclerView list = start(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.checkIcon)).getDrawable());
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.checkIcon)).getDrawable());
    }

    @Test
    public void backFinishes() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.findViewById(R.id.backIcon).performClick();
        assertTrue(activity.isFinishing());
    }
}
