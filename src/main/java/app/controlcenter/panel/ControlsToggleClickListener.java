/*
 * Closes the screen-timeout panel. It fades in mainPanel's containerView, removes
 * screenTimeoutPanel and, for the transparent background style, adds mainPanel back, undoing what
 * TimeoutOptionsClickListener did when it opened the panel.
 */
package app.controlcenter.panel;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class ControlsToggleClickListener implements View.OnClickListener {
    public final ForegroundService service;

    public ControlsToggleClickListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        Animation fadeIn = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade);
        service.volumeControlGroup = service.mainPanel.findViewById(R.id.containerView);
        service.volumeControlGroup.startAnimation(fadeIn);

        String bgStyle = service.getSharedPreferences("MyMainViewBGSharedPref", Context.MODE_PRIVATE)
                .getString("mainViewBG", "default");

        // The transparent style removed mainPanel when the picker opened, so it is re-added here.
        // screenTimeoutPanel must be attached in both branches, or removeView throws.
        if (bgStyle.equals("transparent")) {
            service.windowManager.removeView(service.screenTimeoutPanel);
            service.windowManager.addView(service.mainPanel, service.overlayParams);
        } else {
            service.windowManager.removeView(service.screenTimeoutPanel);
        }
    }
}
