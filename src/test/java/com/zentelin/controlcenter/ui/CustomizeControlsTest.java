/*
 * Robolectric tests for the CustomizeControls screen, which splits the installed launcher apps
 * into a selected list backed by the app database table and a list of the others. Each test
 * registers fake packages through the shadow package manager and can seed rows in the table. It
 * then starts the activity, waits for loading to hide the progress bar, taps row buttons and
 * checks both the on-screen lists and the stored rows. Teardown destroys the activity, tears down
 * Glide, and closes and clears the shared database instance before the next test runs.
 */
package com.zentelin.controlcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.db.AppEntity;
import app.model.AppInfo;

import com.bumptech.glide.Glide;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.databases.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CustomizeControlsTest {

    /**
     * Set only by start(); it stays null when a test never starts the screen, which is why
     * tearDown checks it before driving the lifecycle down.
     */
    private ActivityController<CustomizeControls> controller;

    /**
     * Runs before each test, so every test sees these three apps as launcher apps in addition to
     * any apps it installs itself.
     */
    @Before
    public void installApps() {
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        install("com.example.gamma", "Gamma");
    }

    @After
    public void tearDown() {
        // Ends the activity lifecycle before the database under it is closed.
        if (controller != null) controller.pause().stop().destroy();
        Glide.tearDown();
        // The database is held in a static field; closing it and nulling the field keeps the next
        // test from getting this test's closed instance back.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    /**
     * Registers a package with a label, an icon and a main activity whose filter answers MAIN with
     * LAUNCHER, so the package resolves as a launcher app; it is static so a test can add apps
     * beyond the three installed before each test.
     */
    static void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        // The activity name is the package plus ".Main"; for example, com.example.alpha gets
        // com.example.alpha.Main.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Inserts one table row per package, in argument order, setting only packageName on each
     * entity.
     */
    private void addRows(String... packages) {
        for (String pkg : packages) {
            AppEntity entity = new AppEntity();
            entity.packageName = pkg;
            AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getAppDao().insert(entity);
        }
    }

    /**
     * Returns the package names in the order getAll gives them; the tests compare this with
     * ordered lists, so they rely on that order following insertion.
     */
    private List<String> table() {
        List<String> names = new ArrayList<>();
        for (AppEntity e : AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getAppDao().getAll()) {
            names.add(e.packageName);
        }
        return names;
    }

    private static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) names.add(app.name);
        return names;
    }

    /**
     * Advances the paused main looper by 50 ms of simulated time, running posted work and short
     * delayed tasks.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Polls up to 500 times, with a real 10 ms sleep and a looper settle between checks (about
     * five seconds at most), then fails if the condition still does not hold; the real sleep lets
     * other threads progress while settle runs what they post back.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the screen and waits for LoadControlsThread to reveal the lists. */
    private CustomizeControls start() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible, so the lists can
        // be laid out once loading ends.
        controller = Robolectric.buildActivity(CustomizeControls.class).setup();
        CustomizeControls activity = controller.get();
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        // One more settle runs any work posted along with hiding the bar.
        settle();
        return activity;
    }

    /**
     * Looks only at rows currently laid out as children, matches on the title text and clicks that
     * row's add/remove image; it throws when no laid-out row has the label.
     */
    private static void tapRow(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.txtTitle)).getText().toString())) {
                row.findViewById(R.id.imgAddRemove).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Titles of the laid-out rows in child order, which the tests take as the list order.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsLauncherAppsWithoutSelectedOnes_addsAndRemoves() throws Exception {
        // Beta is stored before start, so it must appear only in the selected list.
        addRows("com.example.beta");
        CustomizeControls activity = start();
        // Glide's result is the loading image cropped to the view's 64dp, unlike the placeholder.
        ImageView progress = activity.findViewById(R.id.progressBar);
        waitFor(() -> ((BitmapDrawable) progress.getDrawable()).getBitmap().getWidth() == progress.getLayoutParams().width);
        assertEquals(List.of("Beta"), shown(activity.selectedAppsRecycler));
        List<String> more = shown(activity.allAppsRecycler);
        assertTrue(more.containsAll(List.of("Alpha", "Gamma")));
        assertFalse(more.contains("Beta"));
        assertEquals(View.VISIBLE, activity.includedLabel.getVisibility());

        // Tapping Alpha in the other list must append it to the end of the table and of the
        // selected list, and remove it from the other list.
        tapRow(activity.allAppsRecycler, "Alpha");
        assertEquals(List.of("com.example.beta", "com.example.alpha"), table());
        assertEquals(List.of("Beta", "Alpha"), shown(activity.selectedAppsRecycler));
        assertFalse(shown(activity.allAppsRecycler).contains("Alpha"));

        // Removing Beta must delete its row and return it to the other list, leaving Alpha in
        // place.
        tapRow(activity.selectedAppsRecycler, "Beta");
        assertEquals(List.of("com.example.alpha"), table());
        assertEquals(List.of("Alpha"), shown(activity.selectedAppsRecycler));
        assertTrue(shown(activity.allAppsRecycler).contains("Beta"));
    }

    @Test
    public void twelveSelected_toastsAndAddsNothing() throws Exception {
        // Twelve more apps, each installed and stored, fill the selection to the limit of 12
        // before the screen starts; adding a 13th must then be refused with a toast.
        for (int i = 0; i < 12; i++) {
            install("com.example.app" + i, "App " + i);
            addRows("com.example.app" + i);
        }
        CustomizeControls activity = start();
        tapRow(activity.allAppsRecycler, "Alpha");
        assertEquals("Cannot add more than 12 controls", ShadowToast.getTextOfLatestToast());
        assertEquals(12, table().size());
        // Alpha must also stay in the backing allApps list, not only on screen.
        assertTrue(names(activity.allApps).contains("Alpha"));
    }

    @Test
    public void backFinishes() throws Exception {
        // The back button must finish the activity.
        CustomizeControls activity = start();
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
