/*
 * Robolectric tests for Settings1, which shows a preview panel through the window manager and
 * changes it with position radios, a size seek bar and a colour slider. Each choice goes to its
 * own shared preference file. The tests check those files and the panel's window layout params.
 * Without overlay permission the values must still be saved. Back must remove the preview and
 * start ForegroundService.
 */
package com.zentelin.controlcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class Settings1Test {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantOverlay() {
        // Granted before each test so the panel can be added; one test revokes it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private Settings1 open() {
        return Robolectric.buildActivity(Settings1.class).setup().get();
    }

    /**
     * Fails unless panelView is currently attached, then returns its live layout params for
     * checking gravity, size and position.
     */
    private WindowManager.LayoutParams panel(Settings1 activity) {
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(activity.windowManager)).getViews().contains(activity.panelView));
        return (WindowManager.LayoutParams) activity.panelView.getLayoutParams();
    }

    /**
     * A missing key reads as -1, so a value that was never saved shows up as -1.
     */
    private int savedInt(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1);
    }

    /**
     * Builds a single-pointer event at (x, y) with equal down and event times and sends it
     * straight to the view's touch dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void previewShownAtSavedPositionAndSize() {
        // The stored left position and size 220 must be applied to the panel on open and shown by
        // the radio button and the seek bar.
        app.getSharedPreferences("MyPanelPositionSharedPref", Context.MODE_PRIVATE).edit().putString("panelPosition", "left").commit();
        app.getSharedPreferences("MyPanelSizeSharedPref", Context.MODE_PRIVATE).edit().putInt("panelSize", 220).commit();
        Settings1 activity = open();
        assertEquals(Gravity.LEFT, panel(activity).gravity);
        assertEquals(220, panel(activity).height);
        assertTrue(((RadioButton) activity.findViewById(R.id.btnLeft)).isChecked());
        assertEquals(220, ((SeekBar) activity.findViewById(R.id.sizeSeekBar)).getProgress());
    }

    @Test
    public void positionSizeAndColourAreSavedAndShown() {
        Settings1 activity = open();
        // With nothing stored, the panel sits at the right.
        assertEquals(Gravity.RIGHT, panel(activity).gravity);

        // Choosing top must save "top", move the gravity, give the panel a width of 150 and stop
        // the service.
        activity.findViewById(R.id.btnTop).performClick();
        assertEquals("top", app.getSharedPreferences("MyPanelPositionSharedPref", Context.MODE_PRIVATE).getString("panelPosition", null));
        assertEquals(Gravity.TOP, panel(activity).gravity);
        assertEquals(150, panel(activity).width);
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        ((SeekBar) activity.findViewById(R.id.sizeSeekBar)).setProgress(300);
        // The progress must be saved as the size and, with the panel at the top, become its width.
        assertEquals(300, savedInt("MyPanelSizeSharedPref", "panelSize"));
        assertEquals(300, panel(activity).width);

        View colorSlider = activity.findViewById(R.id.colorSlider);
        // A touch down at the middle of the slider, 10 px from its top, must save clrPos 50 and
        // alphaPos 80, and the saved colour must match the colour view's gradient fill.
        touch(colorSlider, MotionEvent.ACTION_DOWN, colorSlider.getWidth() / 2f, 10);
        int color = savedInt("MyPanelColorSharedPref", "panelColor");
        assertEquals(50, savedInt("MyColorPosSharedPref", "clrPos"));
        assertEquals(80, savedInt("MyAlphaSharedPref", "alphaPos"));
        assertEquals(color, ((GradientDrawable) activity.panelColorView.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void withoutOverlayPermissionPositionAndSizeAreStillSaved() {
        // Overlay access is revoked before opening, so the checks below cover saving without a
        // preview.
        ShadowSettings.setCanDrawOverlays(false);
        Settings1 activity = open();
        activity.findViewById(R.id.btnTop).performClick();
        assertEquals("top", app.getSharedPreferences("MyPanelPositionSharedPref", Context.MODE_PRIVATE).getString("panelPosition", null));
        ((SeekBar) activity.findViewById(R.id.sizeSeekBar)).setProgress(300);
        assertEquals(300, savedInt("MyPanelSizeSharedPref", "panelSize"));
    }

    @Test
    public void dragMovesPreviewAlongItsEdge() {
        Settings1 activity = open();
        // Moving the pointer from (10, 100) to (30, 160) must move the panel's y by 160 − 100 = 60
        // while x stays 0, so only the vertical change is applied at the default right position.
        touch(activity.panelView, MotionEvent.ACTION_DOWN, 10, 100);
        touch(activity.panelView, MotionEvent.ACTION_MOVE, 30, 160);
        assertEquals(60, panel(activity).y);
        assertEquals(0, panel(activity).x);
    }

    @Test
    public void backRemovesPreviewAndStartsService() {
        Settings1 activity = open();
        // Back must detach the preview, start the service and finish the activity.
        activity.findViewById(R.id.backIcon).performClick();
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(activity.windowManager)).getViews().contains(activity.panelView));
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
