/*
 * On a click, stops the overlay service if the main activity marks it as running. It then either
 * sends the user to grant overlay permission or, once that permission is granted, opens Settings1
 * through ActivityNavigator.
 */
package app.controlcenter.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;
import com.zentelin.controlcenter.ui.MainActivity;
import com.zentelin.controlcenter.ui.Settings1;
import app.controlcenter.settings.ads.ActivityNavigator;

public class OpenSettingsListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenSettingsListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.serviceRunning) {
            activity.stopService(new Intent(activity, ForegroundService.class));
            // The flag is cleared together with the stop, so the activity's record matches the
            // stopped service.
            activity.serviceRunning = false;
        }

        // Without draw-over-apps permission, Settings1 is not opened; the user goes to the system
        // grant screen instead, and the service stays stopped.
        if (!Settings.canDrawOverlays(activity)) {
            @SuppressLint("InlinedApi") Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            activity.startActivity(myIntent);
        } else {
            ActivityNavigator.navigate(activity,
                    activity,
                    activity.getString(R.string.interstitial),
                    Settings1.class,
                    activity);
        }
    }
}
