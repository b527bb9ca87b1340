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
 * Reacts only to a long press, opening the volume panel as an overlay; the swipe hooks keep their
 * empty defaults.
 */
public class PanelGestureListener extends SwipeGestureListener {
    public final ForegroundService service;

    @Override
    public void onLongPressed() {
        ForegroundService.syncSliders(this.service);
        Animation fadeAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade);
        // Rebinds the shared volumeControlGroup to the volume panel's group before animating it.
        View volumeGroup = this.service.volumePanel.findViewById(R.id.groupVolumeControl);
        this.service.volumeControlGroup = volumeGroup;

        this.service.volumeControlGroup.startAnimation(fadeAnimation);

        Animation bounceDownAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.bouncedown);

        this.service.volumeSlider.startAnimation(bounceDownAnimation);
        String mainViewBgText = this.service.getSharedPreferences("MyMainViewBGSharedPref", Context.MODE_PRIVATE).getString("mainViewBG", "default");

        // In transparent mode, the volume panel replaces the main panel. Otherwise it is added
        // while the main panel stays attached.
        if (mainViewBgText.equals("transparent")) {
            this.service.windowManager.removeView(this.service.mainPanel);
            this.service.windowManager.addView(this.service.volumePanel, this.service.overlayParams);

        } else {
            this.service.windowManager.addView(this.service.volumePanel, this.service.overlayParams);
        }
        Log.e("long1", "pressed");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    public PanelGestureListener(ForegroundService service, Context context) {
        super(context);
        this.service = service;
    }
}
