/*
 * Toggles the system auto-rotate setting and updates the orientation button's background and icon
 * to match. If write permission is missing, it opens the permission screen instead.
 */
package app.controlcenter.panel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class AutoRotateListener implements View.OnClickListener {
    public final ForegroundService service;

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.bounce);
        ForegroundService foregroundService = this.service;
        // Writing Settings.System needs the write-settings grant. Without it, the user is sent to
        // grant it and nothing is toggled.
        if (Settings.System.canWrite(foregroundService.getApplicationContext())) {

            // 1 means rotation is on. A missing value reads as 0, so the click turns rotation on.
            if (Settings.System.getInt(foregroundService.getContentResolver(), "accelerometer_rotation", 0) == 1) {
                Toast.makeText(foregroundService.getApplicationContext(), "Rotation OFF", Toast.LENGTH_SHORT).show();
                Settings.System.putInt(foregroundService.getApplicationContext().getContentResolver(), "accelerometer_rotation", 0);
                Drawable drawable = foregroundService.getDrawable(R.drawable.ic_rectangle_12);
                foregroundService.orientationButton.setBackground(drawable);
                Drawable drawable2 = foregroundService.getDrawable(R.drawable.ic_auto_rotation_off);
                foregroundService.orientationButton.setImageDrawable(drawable2);
            } else {
                Toast.makeText(foregroundService.getApplicationContext(), "Rotation ON", Toast.LENGTH_SHORT).show();
                Settings.System.putInt(foregroundService.getApplicationContext().getContentResolver(), "accelerometer_rotation", 1);
                Drawable drawable3 = foregroundService.getDrawable(R.drawable.rotationbg);
                foregroundService.orientationButton.setBackground(drawable3);
                Drawable drawable4 = foregroundService.getDrawable(R.drawable.ic_auto_rotation);
                foregroundService.orientationButton.setImageDrawable(drawable4);
            }
        } else {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            foregroundService.startActivity(intent);

        }
        // The bounce runs on every path, including the permission branch.
        this.service.orientationButton.startAnimation(animation);

    }

    public AutoRotateListener(ForegroundService service) {
        this.service = service;
    }
}
