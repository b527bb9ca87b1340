/*
 * Sets the music stream volume from a slider value and shows one of three volume icons, or a
 * silent icon, on musicControlIcon. It acts only when the write-settings grant is present and does
 * nothing otherwise.
 */
package app.controlcenter.panel;

import android.media.AudioManager;
import android.provider.Settings;

import com.hmomeni.verticalslider.VerticalSlider;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class MusicVolumeIndicatorListener implements VerticalSlider.b_2 {
    public final ForegroundService service;

    public MusicVolumeIndicatorListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void a(int progress, int fromUser) {
        // Volume changes only when canWrite is true. Flag 0 passed to setStreamVolume means the
        // system volume UI is not shown.
        if (Settings.System.canWrite(service.getApplicationContext())) {
            // Set music volume
            service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

            // Update the icon based on the volume level
            if (progress > 0 && progress <= 5) {
                service.musicControlIcon.setImageResource(R.drawable.volumelevel1);
            } else if (progress > 5 && progress <= 10) {
                service.musicControlIcon.setImageResource(R.drawable.volumelevel2);
            } else if (progress > 10 && progress <= 15) {
                service.musicControlIcon.setImageResource(R.drawable.volumelevel3);
            } else {
                // Reached for 0 and for values above 15. For example, 7 shows volumelevel2 and 0
                // shows silent.
                service.musicControlIcon.setImageResource(R.drawable.silent);
            }
        }
    }
}
