/*
 * Confirms the layout chosen on the selection screen. It closes the preview overlay, shows the
 * check mark for that layout only, and saves the layout's short code under "selectedIOSLayout". If
 * the overlay service is recorded as running, it restarts the service. A toast confirms the change
 * in every case.
 */
package app.controlcenter.settings;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.zentelin.controlcenter.services.ForegroundService;
import com.zentelin.controlcenter.ui.LayoutSelection;

public final class ApplyLayoutListener implements View.OnClickListener {
    public final LayoutSelection layoutSelection;

    public ApplyLayoutListener(LayoutSelection layoutSelection){
        this.layoutSelection = layoutSelection;
    }

    @Override
    public final void onClick(View v) {
        layoutSelection.windowManager.removeView(layoutSelection.previewDialogView);

        // Names map to stored codes: "ios11" to l11, "ios12" to l12, "iosX1" to lx1, and any other
        // name, including "iosX", to lx. Exactly one of the four check marks is left visible.
        if (layoutSelection.selectedLayoutName.equals("ios11")) {
            layoutSelection.layout11Check.setVisibility(View.VISIBLE);
            layoutSelection.layout12Check.setVisibility(View.GONE);
            layoutSelection.layoutxCheck.setVisibility(View.GONE);
            layoutSelection.layoutx1Check.setVisibility(View.GONE);
            layoutSelection.preferences.editor.putString("selectedIOSLayout", "l11");
            layoutSelection.preferences.editor.apply();
        } else if (layoutSelection.selectedLayoutName.equals("ios12")) {
            layoutSelection.layout11Check.setVisibility(View.GONE);
            layoutSelection.layout12Check.setVisibility(View.VISIBLE);
            layoutSelection.layoutxCheck.setVisibility(View.GONE);
            layoutSelection.layoutx1Check.setVisibility(View.GONE);
            layoutSelection.preferences.editor.putString("selectedIOSLayout", "l12");
            layoutSelection.preferences.editor.apply();
        } else if (layoutSelection.selectedLayoutName.equals("iosX1")) {
            layoutSelection.layout11Check.setVisibility(View.GONE);
            layoutSelection.layout12Check.setVisibility(View.GONE);
            layoutSelection.layoutxCheck.setVisibility(View.GONE);
            layoutSelection.layoutx1Check.setVisibility(View.VISIBLE);
            layoutSelection.preferences.editor.putString("selectedIOSLayout", "lx1");
            layoutSelection.preferences.editor.apply();
        } else {
            layoutSelection.layout11Check.setVisibility(View.GONE);
            layoutSelection.layout12Check.setVisibility(View.GONE);
            layoutSelection.layoutxCheck.setVisibility(View.VISIBLE);
            layoutSelection.layoutx1Check.setVisibility(View.GONE);
            layoutSelection.preferences.editor.putString("selectedIOSLayout", "lx");
            layoutSelection.preferences.editor.apply();
        }

        /* If the service is running, restart it so the new layout is used */
        if (layoutSelection.sharedPreferences.getBoolean("serviceStatus", false)) {
            // The service is stopped first. It is started again only when overlay permission is
            // granted, and on API 22 or lower it is not restarted here at all.
            layoutSelection.stopService(new Intent(layoutSelection, ForegroundService.class));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(layoutSelection)) {
                    // From API 26, a service started in the background must go through
                    // startForegroundService; older versions use a plain startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent startIntent = new Intent(layoutSelection, ForegroundService.class);
                        startIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                        layoutSelection.startForegroundService(startIntent);
                    } else {
                        layoutSelection.startService(new Intent(layoutSelection, ForegroundService.class));
                    }
                }
            }
        }
        Toast.makeText(layoutSelection.getApplicationContext(), "Layout theme successfully applied", Toast.LENGTH_SHORT).show();
    }
}
