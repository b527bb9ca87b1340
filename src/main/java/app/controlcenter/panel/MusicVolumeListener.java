/*
 * Works like the music indicator listener but sets the icon on volumeIcon. The slider value
 * becomes the STREAM_MUSIC volume and picks one of four icons, and everything depends on the
 * write-settings grant.
 */
package app.controlcenter.panel;

import android.media.AudioManager;
import android.provider.Settings;

import com.hmomeni.verticalslider.VerticalSlider;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class MusicVolumeListener implements VerticalSlider.b_2 {
    public final ForegroundService service;

    public MusicVolumeListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void a(int progress, int fromUser) {
        if (Settings.System.canWrite(service.getApplicationContext())) {
            service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

            // UI feedback based on level
            if (progress > 0 && progress <= 5) {
                service.volumeIcon.setImageResource(R.drawable.volumelevel1);
            } else if (progress > 5 && progress <= 10) {
                service.volumeIcon.setImageResource(R.drawable.volumelevel2);
            } else if (progress > 10 && progress <= 15) {
                service.volumeIcon.setImageResource(R.drawable.volumelevel3);
            } else {
                // Bands are 1–5, 6–10 and 11–15. A value of 0, or anything above 15 such as 16,
                // shows silent.
                service.volumeIcon.setImageResource(R.drawable.silent);
            }
        }
    }
}
