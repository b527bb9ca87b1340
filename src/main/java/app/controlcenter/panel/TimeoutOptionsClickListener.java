/*
 * Opens the screen-timeout picker. It fades in the options group, resets all six timeout buttons
 * to white, reads the current SCREEN_OFF_TIMEOUT and marks the matching button red. It then adds
 * screenTimeoutPanel to the window manager, first removing mainPanel when the background style is
 * transparent; ControlsToggleClickListener reverses this.
 */
package app.controlcenter.panel;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class TimeoutOptionsClickListener implements View.OnClickListener {
    public final ForegroundService service;

    public TimeoutOptionsClickListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        Animation fadeIn = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade);
        service.volumeControlGroup = service.screenTimeoutPanel.findViewById(R.id.timeoutOptions);
        service.volumeControlGroup.startAnimation(fadeIn);

        // Reset all button colors
        service.timeout15sButton.setTextColor(Color.WHITE);
        service.timeout30sButton.setTextColor(Color.WHITE);
        service.timeout1mButton.setTextColor(Color.WHITE);
        service.timeout2mButton.setTextColor(Color.WHITE);
        service.timeout10mButton.setTextColor(Color.WHITE);
        service.timeout30mButton.setTextColor(Color.WHITE);

        // SCREEN_OFF_TIMEOUT is in milliseconds, so the cases below compare against millisecond
        // products.
        int timeoutValue;
        try {
            timeoutValue = Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // The fallback of 15 matches no case below, so when the setting is missing every
            // button stays white.
            timeoutValue = 15;
        }
        Log.e("btncolor", Integer.toString(timeoutValue));

        // Highlight selected button
        switch (timeoutValue) {
            // Example: a stored 60000 equals 1 * 60 * 1000 and turns timeout1mButton red. A value
            // outside the six cases, such as 300000, leaves all buttons white.
            case 15 * 1000: // 15 sec
                service.timeout15sButton.setTextColor(Color.RED);
                break;
            case 30 * 1000: // 30 sec
                service.timeout30sButton.setTextColor(Color.RED);
                break;
            case 1 * 60 * 1000: // 1 min
                service.timeout1mButton.setTextColor(Color.RED);
                break;
            case 2 * 60 * 1000: // 2 min
                service.timeout2mButton.setTextColor(Color.RED);
                break;
            case 10 * 60 * 1000: // 10 min
                service.timeout10mButton.setTextColor(Color.RED);
                break;
            case 30 * 60 * 1000: // 30 min
                service.timeout30mButton.setTextColor(Color.RED);
                break;
        }

        // Show or remove panel based on background preference
        String bgStyle = service.getSharedPreferences("MyMainViewBGSharedPref", Context.MODE_PRIVATE)
                .getString("mainViewBG", "default");

        // mainPanel is removed only for the transparent style; otherwise the picker is stacked
        // over it.
        if (bgStyle.equals("transparent")) {
            service.windowManager.removeView(service.mainPanel);
        }

        // screenTimeoutPanel must not already be attached, or addView throws.
        service.windowManager.addView(service.screenTimeoutPanel, service.overlayParams);
    }
}
