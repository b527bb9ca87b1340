/*
 * Sets the ringer stream volume from a slider value and updates ringtoneControlIcon. It uses the
 * same 1–5, 6–10 and 11–15 bands as the music listeners, with system_silent as the out-of-band
 * icon. Nothing happens without the write-settings grant.
 */
package app.controlcenter.panel;

import android.media.AudioManager;
import android.provider.Settings;

import com.hmomeni.verticalslider.VerticalSlider;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class RingVolumeListener implements VerticalSlider.b_2 {
    public final ForegroundService service;

    public RingVolumeListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void a(int progress, int fromUser) {
        if (Settings.System.canWrite(service.getApplicationContext())) {
            // Flag 0 changes the volume without showing the system volume UI.
            service.audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);

            // Update icon based on volume level
            if (progress > 0 && progress <= 5) {
                service.ringtoneControlIcon.setImageResource(R.drawable.volumelevel1);
            } else if (progress > 5 && progress <= 10) {
                service.ringtoneControlIcon.setImageResource(R.drawable.volumelevel2);
            } else if (progress > 10 && progress <= 15) {
                service.ringtoneControlIcon.setImageResource(R.drawable.volumelevel3);
            } else {
                // Covers 0 and values above 15; for example, 0 gives system_silent.
                service.ringtoneControlIcon.setImageResource(R.drawable.system_silent);
            }
        }
    }
}
