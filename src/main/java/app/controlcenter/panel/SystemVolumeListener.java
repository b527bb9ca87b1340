/*
 * Sets the system stream volume from a slider value and shows the matching level icon on
 * systemVolumeIcon, or system_silent for 0 and values above 15. Without the write-settings grant
 * it only logs an error.
 */
package app.controlcenter.panel;

import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;

import com.hmomeni.verticalslider.VerticalSlider;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class SystemVolumeListener implements VerticalSlider.b_2 {
    public final ForegroundService service;

    public SystemVolumeListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void a(int progress, int fromUser) {
        if (Settings.System.canWrite(service.getApplicationContext())) {
            service.audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);

            // Update the volume icon based on the progress level
            if (progress > 0 && progress <= 5) {
                service.systemVolumeIcon.setImageResource(R.drawable.volumelevel1);
            } else if (progress > 5 && progress <= 10) {
                service.systemVolumeIcon.setImageResource(R.drawable.volumelevel2);
            } else if (progress > 10 && progress <= 15) {
                service.systemVolumeIcon.setImageResource(R.drawable.volumelevel3);
            } else {
                // Example: progress 12 falls in 11–15 and shows volumelevel3, while 0 lands here.
                service.systemVolumeIcon.setImageResource(R.drawable.system_silent);
            }

        } else {
            // No permission screen is opened on this path, and the value is discarded.
            Log.e("permisson", "no permission");
        }
    }
}
