package app.controlcenter.panel;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

/**
 * Apps cannot switch airplane mode themselves, so this opens its settings screen and then
 * collapses the overlay to panelLayout.
 */
public class AirplaneModeListener implements View.OnClickListener {
    public final ForegroundService service;

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.bounce);
        this.service.wifiGroup.startAnimation(animation);
        Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
        intent.setFlags(268435456);
        this.service.startActivity(intent);
        ForegroundService foregroundService = this.service;
        // mainPanel must be attached and panelLayout must not be. panelColorView then gets
        // panelChildParams back.
        foregroundService.windowManager.removeView(foregroundService.mainPanel);
        ForegroundService foregroundService2 = this.service;
        foregroundService2.windowManager.addView(foregroundService2.panelLayout, foregroundService2.panelParams);
        ForegroundService foregroundService3 = this.service;
        foregroundService3.panelColorView.setLayoutParams(foregroundService3.panelChildParams);
    }

    public AirplaneModeListener(ForegroundService service) {
        this.service = service;
    }
}
