package app.controlcenter.panel;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

import app.controlcenter.gesture.SwipeGestureListener;

/**
 * Swipes fall through to the empty base hooks. Only a long press acts, and it opens the volume
 * panel.
 */
public class PanelGestureListener extends SwipeGestureListener {
    public final ForegroundService service;

    @Override
    public void onLongPress2() {
        ForegroundService foregroundService = this.service;
        // Sliders are synced before the panel animates.
        ForegroundService.syncSliders(foregroundService);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade);
        ForegroundService foregroundService2 = this.service;
        View findViewById = foregroundService2.volumePanel.findViewById(R.id.groupVolumeControl);
        ForegroundService foregroundService3 = this.service;
        // volumeControlGroup is repointed at volumePanel's groupVolumeControl.
        foregroundService3.volumeControlGroup = findViewById;

        ForegroundService service2 = this.service;

        service2.volumeControlGroup.startAnimation(loadAnimation2);

        Animation loadAnimation4 = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.bouncedown);

        service2.volumeSlider.startAnimation(loadAnimation4);
        ForegroundService foregroundSer = this.service;
        String did = "default";
        String mainViewBgText = foregroundSer.getSharedPreferences("MyMainViewBGSharedPref", 0).getString("mainViewBG", did);

        // With "transparent" the main panel is replaced. Otherwise the volume panel is added over
        // it. volumePanel must not already be attached, or addView throws.
        if (mainViewBgText.equals("transparent")) {
            ForegroundService foregroundService6 = this.service;
            foregroundService6.windowManager.removeView(foregroundService6.mainPanel);
            ForegroundService foregroundService7 = this.service;
            foregroundService7.windowManager.addView(foregroundService7.volumePanel, foregroundService7.overlayParams);

        } else {
            ForegroundService foregroundService6 = this.service;
            foregroundService6.windowManager.addView(foregroundService6.volumePanel, foregroundService6.overlayParams);
        }
        Log.e("long1", "pressed");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Same routing as the base class: the detector's result decides whether the touch is
        // consumed.
        return this.gestureDetector.onTouchEvent(event);
    }

    public PanelGestureListener(ForegroundService service, Context context) {
        super(context);
        this.service = service;
    }
}
