/*
 * Flips the system screen-brightness mode between automatic and manual on a click, and keeps the
 * service's brightness slider and auto-brightness icon in step with the new mode. In manual mode
 * the slider is enabled; in automatic mode it is disabled.
 */
package app.controlcenter.panel;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class BrightnessToggleListener implements View.OnClickListener {

    public final ForegroundService service;

    public BrightnessToggleListener(ForegroundService service){
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Writing Settings.System needs the write-settings permission. Without it the user is sent
        // to the grant screen and nothing changes.
        if (!Settings.System.canWrite(service)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // A service is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            return;
        }
        try {
            // Any mode value other than these two leaves everything unchanged. A missing setting
            // is only logged.
            if (Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                Settings.System.putInt(service.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // Manual mode lets the user set brightness directly, so the slider is enabled and
                // the icon shows auto as off.
                service.systemBrightnessSlider.setEnabled(true);

                service.autoBrightnessIcon.setImageResource(R.drawable.brightness_auto_off);
            }else if (Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL){
                Settings.System.putInt(service.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                // Automatic mode lets the system pick the brightness, so the slider stays disabled
                // until the mode is switched back.
                service.systemBrightnessSlider.setEnabled(false);
                service.autoBrightnessIcon.setImageResource(R.drawable.auto_brightness_on);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }
}
