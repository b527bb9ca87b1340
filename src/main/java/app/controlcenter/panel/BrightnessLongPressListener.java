/*
 * Shows the brightness overlay on a long press. It reads the saved main-view background style,
 * then swaps or stacks brightnessPanel in the window manager. It sets the auto-brightness icon
 * from the system brightness mode, runs two entry animations and finally calls
 * ForegroundService.syncSliders. Touch events are passed on to the inherited gestureDetector, and
 * all window and view state is read from and written to the shared ForegroundService.
 */
package app.controlcenter.panel;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.controlcenter.gesture.SwipeGestureListener;
import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class BrightnessLongPressListener extends SwipeGestureListener {
    public final ForegroundService service;

    public BrightnessLongPressListener(ForegroundService service, Context context) {
        super(context); // Call base class constructor with context
        this.service = service;
    }

    @Override
    public void onLongPressed() {
        String backgroundStyle = service.getSharedPreferences("MyMainViewBGSharedPref", Context.MODE_PRIVATE)
                .getString("mainViewBG", "default");

        // With the transparent style mainPanel is removed first, so only the brightness panel
        // remains; otherwise brightnessPanel is stacked over it. In both branches brightnessPanel
        // must not already be attached, or addView throws.
        if (backgroundStyle.equals("transparent")) {
            service.windowManager.removeView(service.mainPanel);
            service.windowManager.addView(service.brightnessPanel, service.overlayParams);
        } else {
            service.windowManager.addView(service.brightnessPanel, service.overlayParams);
        }

        Log.e("long1", "pressed");

        // Check and update auto-brightness icon
        try {
            // If the mode setting cannot be found, the exception is only printed and the icon
            // keeps its previous image.
            int mode = Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                service.autoBrightnessIcon.setImageResource(R.drawable.auto_brightness_on);
            } else {
                service.autoBrightnessIcon.setImageResource(R.drawable.brightness_auto_off);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Animate the brightness panel
        Animation fadeIn = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.fade);
        // volumeControlGroup is a shared field that several listeners reassign; here it is pointed
        // at the brightness group just before that group is animated.
        service.volumeControlGroup = service.brightnessPanel.findViewById(R.id.groupBrightnessControl);
        service.volumeControlGroup.startAnimation(fadeIn);

        Animation bounceDown = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.bouncedown);
        service.brightnessSlider.startAnimation(bounceDown);

        // Sync sliders
        ForegroundService.syncSliders(service);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

}
