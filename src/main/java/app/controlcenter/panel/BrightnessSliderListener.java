/*
 * Writes a slider value as the system screen brightness and picks one of three brightness icons
 * for it. Without the write-settings grant it opens the system permission screen and collapses the
 * overlay back to panelLayout.
 */
package app.controlcenter.panel;

import android.content.Intent;
import android.provider.Settings;

import com.hmomeni.verticalslider.VerticalSlider;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class BrightnessSliderListener implements VerticalSlider.b_2 {
    public final ForegroundService service;

    public BrightnessSliderListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void a(int progress, int fromUser) {
        // Writing SCREEN_BRIGHTNESS needs the write-settings grant, so canWrite is checked before
        // every write.
        if (Settings.System.canWrite(service.getApplicationContext())) {
            Settings.System.putInt(
                    service.getApplicationContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    progress
            );

            // Change brightness icon based on progress
            if (progress > 0 && progress <= 85) {
                service.brightnessIcon.setImageResource(R.drawable.brightnesslevel1);
            } else if (progress > 85 && progress <= 170) {
                service.brightnessIcon.setImageResource(R.drawable.brightnesslevel2);
            } else if (progress > 170 && progress <= 255) {
                service.brightnessIcon.setImageResource(R.drawable.brightnesslevel3);
            } else {
                // Reached for 0 and for anything above 255. For example, 0 shows level1, while 100
                // falls in 86–170 and shows level2.
                service.brightnessIcon.setImageResource(R.drawable.brightnesslevel1); // fallback icon
            }

        } else {
            // Without the grant the value is dropped. NEW_TASK is required to start an activity
            // from a service, and mainPanel must be attached here because it is removed before
            // panelLayout is added.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            service.windowManager.removeView(service.mainPanel);
            service.windowManager.addView(service.panelLayout, service.panelParams);
            service.panelColorView.setLayoutParams(service.panelChildParams);
        }
    }
}
