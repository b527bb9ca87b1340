/*
 * On click, bounces the wifi group, opens the system data-roaming settings, and swaps the main
 * panel overlay for the collapsed panel layout.
 */
package app.controlcenter.panel;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class MobileDataSettingsListener implements View.OnClickListener {
    public final ForegroundService service;

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.bounce);
        this.service.wifiGroup.startAnimation(animation);
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(intent);
        // The main panel must be attached, or removeView throws; it is removed before the
        // collapsed layout is added.
        this.service.windowManager.removeView(this.service.mainPanel);
        this.service.windowManager.addView(this.service.panelLayout, this.service.panelParams);
        this.service.panelColorView.setLayoutParams(this.service.panelChildParams);
    }

    public MobileDataSettingsListener(ForegroundService service) {
        this.service = service;
    }
}
