package app.controlcenter.panel;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class MainViewBgListener implements View.OnClickListener {
    public final ForegroundService service;

    @Override
    public void onClick(
            View view
    ) {
        ForegroundService foregroundService = this.service;
        // Sliders are synced before the fade starts.
        ForegroundService.syncSliders(foregroundService);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade);
        ForegroundService foregroundService2 = this.service;
        View findViewById = foregroundService2.mainPanel.findViewById(R.id.containerView);
        ForegroundService foregroundService3 = this.service;
        // volumeControlGroup now points at mainPanel's containerView, replacing any earlier
        // target.
        foregroundService3.volumeControlGroup = findViewById;

        ForegroundService service2 = this.service;
        service2.volumeControlGroup.startAnimation(loadAnimation2);
        ForegroundService foregroundSer = this.service;
        String did = "default";
        // A missing setting reads as "default", which takes the else branch.
        String mainViewBgText = foregroundSer.getSharedPreferences("MyMainViewBGSharedPref", 0).getString("mainViewBG", did);


        // brightnessPanel must be attached in both branches. Only "transparent" adds mainPanel
        // back, using overlayParams.
        if (mainViewBgText.equals("transparent")) {
            ForegroundService foregroundService4 = this.service;
            foregroundService4.windowManager.removeView(foregroundService4.brightnessPanel);

            ForegroundService foregroundService5 = this.service;
            foregroundService5.windowManager.addView(foregroundService5.mainPanel, foregroundService5.overlayParams);


        } else {
            ForegroundService foregroundService4 = this.service;
            foregroundService4.windowManager.removeView(foregroundService4.brightnessPanel);
        }
    }

    public MainViewBgListener(ForegroundService service) {
        this.service = service;
    }
}
