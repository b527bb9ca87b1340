/*
 * Toggles Do Not Disturb from a button. After a bounce animation it reads the zen_mode global
 * setting and switches the notification interruption filter to the opposite state, then updates
 * the button's background and icon to match. If the app lacks notification policy access, it opens
 * that settings screen instead and collapses the overlay to panelLayout.
 */
package app.controlcenter.panel;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class DndToggleListener implements View.OnClickListener {
    public final ForegroundService service;

    public DndToggleListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        Animation bounceAnim = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.bounce);
        service.nightModeButton.startAnimation(bounceAnim);

        NotificationManager notificationManager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // ✅ Check DND policy permission
        if (notificationManager.isNotificationPolicyAccessGranted()) {
            try {
                // A zen_mode of 0 is taken as DND off, so the tap sets the filter to NONE; any
                // other value sets it back to ALL. For example, mode 1 leads to
                // INTERRUPTION_FILTER_ALL and the off icon.
                int mode = Settings.Global.getInt(service.getContentResolver(), "zen_mode");
                if (mode == 0) {
                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE); // DND On
                    service.nightModeButton.setBackground(service.getDrawable(R.drawable.rotationbg));
                    service.nightModeButton.setImageDrawable(service.getDrawable(R.drawable.ic_night_mode));
                    Log.e("mode", "Onn");
                } else {
                    Log.e("mode", "OFF");
                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL); // DND Off
                    service.nightModeButton.setBackground(service.getDrawable(R.drawable.ic_rectangle_12));
                    service.nightModeButton.setImageDrawable(service.getDrawable(R.drawable.ic_nightmode_off));
                }
            } catch (Settings.SettingNotFoundException e) {
                // If zen_mode cannot be read, nothing changes apart from the bounce animation.
                e.printStackTrace();
            }
        } else {
            // ⚠️ Permission not granted, request it
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            // NEW_TASK is required to start an activity from a service. mainPanel must be attached
            // here, because it is removed before panelLayout is added.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            service.windowManager.removeView(service.mainPanel);
            service.windowManager.addView(service.panelLayout, service.panelParams);
            service.panelColorView.setLayoutParams(service.panelChildParams);
        }
    }
}
