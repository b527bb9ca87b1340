package app.controlcenter.panel;

import android.content.Intent;
import android.provider.Settings;

import com.hmomeni.verticalslider.VerticalSlider;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

/**
 * Second brightness slider; writes the same system setting as BrightnessSliderListener but updates
 * brightnessControlIcon instead.
 */
public class SecondaryBrightnessSliderListener implements VerticalSlider.b_2 {

    public final ForegroundService service;

    public SecondaryBrightnessSliderListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void a(int progress, int fromUser) {
        if (Settings.System.canWrite(service.getApplicationContext())) {
            Settings.System.putInt(
                    service.getApplicationContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, progress
            );

            // Update brightness icon based on progress
            if (progress > 0 && progress <= 85) {
                service.brightnessControlIcon.setImageResource(R.drawable.brightnesslevel1);
            } else if (progress > 85 && progress <= 170) {
                service.brightnessControlIcon.setImageResource(R.drawable.brightnesslevel2);
            } else if (progress > 170 && progress <= 255) {
                service.brightnessControlIcon.setImageResource(R.drawable.brightnesslevel3);
            } else {
                // Fallback icon
                service.brightnessControlIcon.setImageResource(R.drawable.brightnesslevel1);
            }

        } else {
            // Same permission flow as the main slider: open the write-settings screen with
            // NEW_TASK, close the brightness panel as a tap on it does, then collapse the overlay
            // to panelLayout unless the main slider has already collapsed it.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            new MainViewBgListener(service).onClick(service.brightnessPanel);
            if (service.mainPanel.getParent() != null) {
                service.windowManager.removeView(service.mainPanel);
                service.windowManager.addView(service.panelLayout, service.panelParams);
                service.panelColorView.setLayoutParams(service.panelChildParams);
            }
        }
    }
}
