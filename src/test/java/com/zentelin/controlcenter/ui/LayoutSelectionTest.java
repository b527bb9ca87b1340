/*
 * Robolectric tests for LayoutSelection, which offers four layout rows. Tapping a row adds a
 * preview view to the window manager, and the preview's apply button stores a code in shared
 * preferences, moves the check mark and shows a toast. Apply restarts ForegroundService only when
 * the stored service status is on. Tapping the preview itself closes it without saving.
 */
package com.zentelin.controlcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LayoutSelectionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LayoutSelection open() {
        return Robolectric.buildActivity(LayoutSelection.class).setup().get();
    }

    /**
     * The preview counts as shown while the shadow window manager still holds previewDialogView.
     */
    private boolean previewShown(LayoutSelection activity) {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.windowManager)).getViews().contains(activity.previewDialogView);
    }

    /**
     * Reads the applied layout code; null means nothing was ever applied.
     */
    private String stored() {
        return app.getSharedPreferences("mySharedPreferences", Context.MODE_PRIVATE).getString("selectedIOSLayout", null);
    }

    @Test
    public void eachLayoutPreviewsAndApplySavesIt() {
        ShadowSettings.setCanDrawOverlays(true);
        // The service flag is set on, so each apply below is expected to stop and then start the
        // service; the second test covers the flag being off.
        app.getSharedPreferences("myServiceStatus", Context.MODE_PRIVATE).edit().putBoolean("serviceStatus", true).commit();
        LayoutSelection activity = open();
        // With nothing stored, the l12 check is the one shown, so it acts as the default.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgSelectL12).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgSelectL11).getVisibility());

        // Each row holds the clickable row id, the drawable the preview must show and the
        // check-mark id, and codes lines up with it by index; for example, index 2 pairs layoutx,
        // ic_iosx and imgSelectLx with "lx".
        int[][] rows = {{R.id.layout11, R.drawable.ic_ios11, R.id.imgSelectL11}, {R.id.layout12, R.drawable.ic_ios12, R.id.imgSelectL12},
                {R.id.layoutx, R.drawable.ic_iosx, R.id.imgSelectLx}, {R.id.layoutx1, R.drawable.ic_iosx1, R.id.imgSelectLx1}};
        String[] codes = {"l11", "l12", "lx", "lx1"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i][0]).performClick();
            assertTrue(previewShown(activity));
            ImageView image = activity.previewDialogView.findViewById(R.id.selectedLayoutImg);
            assertEquals(rows[i][1], shadowOf(image.getDrawable()).getCreatedFromResId());

            activity.previewDialogView.findViewById(R.id.btnApply).performClick();
            assertFalse(previewShown(activity));
            assertEquals(codes[i], stored());
            for (int[] row : rows) {
                // Exactly one check mark is visible after each apply: the one for the row just
                // applied, found by comparing array references, since each row is a separate
                // array.
                assertEquals(row == rows[i] ? View.VISIBLE : View.GONE, activity.findViewById(row[2]).getVisibility());
            }
            assertEquals("Layout theme successfully applied", ShadowToast.getTextOfLatestToast());
            // The shadow queues are drained once per round, so one stop and one start are expected
            // per apply, and any extra would break a later round.
            assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
        // A fresh instance reads the last code saved, lx1, and shows its check.
        assertEquals(View.VISIBLE, open().findViewById(R.id.imgSelectLx1).getVisibility());
    }

    @Test
    public void applyLeavesAStoppedServiceStopped() {
        ShadowSettings.setCanDrawOverlays(true);
        LayoutSelection activity = open();
        activity.findViewById(R.id.layout11).performClick();
        activity.previewDialogView.findViewById(R.id.btnApply).performClick();
        assertEquals("l11", stored());
        // The service flag was never set, so apply saves the code but neither stops nor starts the
        // service.
        assertNull(shadowOf(app).getNextStoppedService());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tapOnPreviewClosesItUnsavedAndBackFinishes() {
        LayoutSelection activity = open();
        activity.findViewById(R.id.layoutx).performClick();
        // A click on the preview's root view dismisses it, and no code is stored.
        activity.previewDialogView.performClick();
        assertFalse(previewShown(activity));
        assertNull(stored());

        // The back icon must finish the activity.
        activity.findViewById(R.id.backIcon).performClick();
        assertTrue(activity.isFinishing());
    }
}
