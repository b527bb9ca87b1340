/*
 * On a click, refreshes the service's sliders, plays the fade animation on the main panel's
 * container and removes the volume panel overlay from the window manager. When the saved main
 * background is "transparent", the main panel is also added as an overlay in the volume panel's
 * place.
 */
package app.controlcenter.panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class BackgroundFadeListener implements View.OnClickListener {

    public final ForegroundService service;

    public BackgroundFadeListener(ForegroundService service){
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        ForegroundService.syncSliders(service);
        Animation anim = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade);
        // The container is looked up on each click and stored in the service's shared field before
        // the animation is started on it.
        service.volumeControlGroup = service.mainPanel.findViewById(R.id.containerView);
        service.volumeControlGroup.startAnimation(anim);
        SharedPreferences sharedPreferences = service.getSharedPreferences("MyMainViewBGSharedPref",Context.MODE_PRIVATE);
        // A missing key reads as "default", which takes the else branch and only removes the
        // volume panel.
        if (sharedPreferences.getString("mainViewBG", "default").equals("transparent")){
            service.windowManager.removeView(service.volumePanel);
            service.windowManager.addView(service.mainPanel, service.overlayParams);
        }else {
            service.windowManager.removeView(service.volumePanel);
        }
    }
}
