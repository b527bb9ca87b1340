/*
 * On click, closes the brightness panel overlay and, in transparent background mode, puts the main
 * panel back.
 */
package app.controlcenter.panel;

import android.content.Context;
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
        ForegroundService.syncSliders(this.service);
        Animation fadeAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade);
        // volumeControlGroup is a shared service field; here it is rebound to the main panel's
        // container, while the long-press handler rebinds it to the volume group.
        View containerView = this.service.mainPanel.findViewById(R.id.containerView);
        this.service.volumeControlGroup = containerView;

        this.service.volumeControlGroup.startAnimation(fadeAnimation);
        String mainViewBgText = this.service.getSharedPreferences("MyMainViewBGSharedPref", Context.MODE_PRIVATE).getString("mainViewBG", "default");


        // With the "transparent" background, the main panel is re-added with overlayParams after
        // the brightness panel goes. Any other value, including the "default" fallback, only
        // removes the brightness panel.
        if (mainViewBgText.equals("transparent")) {
            this.service.windowManager.removeView(this.service.brightnessPanel);

            this.service.windowManager.addView(this.service.mainPanel, this.service.overlayParams);


        } else {
            this.service.windowManager.removeView(this.service.brightnessPanel);
        }
    }

    public MainViewBgListener(ForegroundService service) {
        this.service = service;
    }
}
