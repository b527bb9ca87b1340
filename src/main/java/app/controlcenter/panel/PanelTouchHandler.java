/*
 * Drags the service's edge panel along one axis and turns swipes on it into opening the full
 * control panel. onTouch records the panel position and raw touch point on ACTION_DOWN, moves the
 * panel by the finger's offset on ACTION_MOVE, and passes every event on to the inherited
 * gestureDetector, which calls the swipe callbacks. Each swipe sends a hide broadcast, refreshes
 * background, sliders and toggles, swaps the edge panel for the main panel, and plays an entry
 * animation that matches the direction.
 */
package app.controlcenter.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;
import app.common.util.broadcast.BroadcastHelper;
import app.controlcenter.gesture.SwipeGestureListener;

public class PanelTouchHandler extends SwipeGestureListener {
    /**
     * Both values are compile-time constants held in final fields, which lets them serve as switch
     * case labels below.
     */
    private final int TOUCH_ACTION_DOWN = MotionEvent.ACTION_DOWN;
    private final int TOUCH_ACTION_MOVE = MotionEvent.ACTION_MOVE;

    public final ForegroundService service;

    public PanelTouchHandler(ForegroundService service, Context context){
        super(context);
        this.service = service;
    }

    @Override
    public void onSwipeUp() {
        // The refresh steps run before the main panel is added, so it is attached with the current
        // background, slider values and toggle states; removing panelLayout and then adding
        // mainPanel swaps one overlay for the other.
        BroadcastHelper.send("ACTION_HIDE", service.getApplicationContext());
        ForegroundService.applyBackground(service);
        ForegroundService.syncSliders(service);
        ForegroundService.refreshToggleStates(service);
        service.windowManager.removeView(service.panelLayout);
        service.loadAppList();
        ForegroundService.vibrate(service);
        ForegroundService.showHiddenStatusDialog(service);
        service.windowManager.addView(service.mainPanel, service.overlayParams);
        // setAnimation only attaches the loaded animation, which begins on the first frame drawn
        // after the main panel is attached.
        Animation anim = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.slidedown);
        service.mainPanel.findViewById(R.id.containerView).setAnimation(anim);
        ForegroundService.connectMediaBrowser(service);

        // Only the "lx" layout refreshes the indicators; a missing key falls back to "l12", which
        // skips that step.
        String selectedLayout = service.prefsHelper.preferences.getString("selectedIOSLayout", "l12");
        if (selectedLayout.equals("lx")) {
            service.updateIndicators();
        }
    }

    @Override
    public void onSwipeDown() {
        // Same sequence as onSwipeUp; only the entry animation differs.
        BroadcastHelper.send("ACTION_HIDE", service.getApplicationContext());
        ForegroundService.applyBackground(service);
        ForegroundService.syncSliders(service);
        ForegroundService.refreshToggleStates(service);
        service.windowManager.removeView(service.panelLayout);
        service.loadAppList();
        ForegroundService.vibrate(service);
        ForegroundService.showHiddenStatusDialog(service);
        service.windowManager.addView(service.mainPanel, service.overlayParams);
        Animation anim = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.slideup);
        service.mainPanel.findViewById(R.id.containerView).setAnimation(anim);
        ForegroundService.connectMediaBrowser(service);
        String selectedLayout = service.prefsHelper.preferences.getString("selectedIOSLayout", "l12");
        if (selectedLayout.equals("lx")) {
            service.updateIndicators();
        }
    }

    @Override
    public void onSwipeRight() {
        BroadcastHelper.send("ACTION_HIDE", service.getApplicationContext());
        ForegroundService.applyBackground(service);
        ForegroundService.syncSliders(service);
        ForegroundService.refreshToggleStates(service);
        service.windowManager.removeView(service.panelLayout);
        // Horizontal swipes also set overlayParams' window animation to the platform toast style
        // before the add; the change stays in the shared params for every later add that uses
        // them.
        service.overlayParams.windowAnimations = android.R.style.Animation_Toast;
        service.loadAppList();
        ForegroundService.vibrate(service);
        ForegroundService.showHiddenStatusDialog(service);
        service.windowManager.addView(service.mainPanel, service.overlayParams);
        Animation anim = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.slideforward);
        service.mainPanel.findViewById(R.id.containerView).setAnimation(anim);
        ForegroundService.connectMediaBrowser(service);
        String selectedLayout = service.prefsHelper.preferences.getString("selectedIOSLayout", "l12");
        if (selectedLayout.equals("lx")) {
            service.updateIndicators();
        }
    }

    @Override
    public void onSwipeLeft() {
        BroadcastHelper.send("ACTION_HIDE", service.getApplicationContext());
        // Here the edge panel is removed before the refresh steps, unlike the other three swipes,
        // where it is removed after them.
        service.windowManager.removeView(service.panelLayout);
        ForegroundService.applyBackground(service);
        ForegroundService.syncSliders(service);
        ForegroundService.refreshToggleStates(service);
        service.overlayParams.windowAnimations = android.R.style.Animation_Toast;
        service.loadAppList();
        ForegroundService.vibrate(service);
        ForegroundService.showHiddenStatusDialog(service);
        service.windowManager.addView(service.mainPanel, service.overlayParams);
        Animation anim = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.slideback);
        service.mainPanel.findViewById(R.id.containerView).setAnimation(anim);
        ForegroundService.connectMediaBrowser(service);
        String selectedLayout = service.prefsHelper.preferences.getString("selectedIOSLayout", "l12");
        if (selectedLayout.equals("lx")) {
            service.updateIndicators();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getActionMasked();
        switch (eventAction) {
            case TOUCH_ACTION_DOWN:
                // The start values are stored on the service so each ACTION_MOVE measures its
                // offset from the original press, not from the previous move.
                service.lastTouchX = service.panelParams.x;
                service.lastTouchY = service.panelParams.y;
                service.dragStartX = event.getRawX();
                service.dragStartY = event.getRawY();
                break;
            case TOUCH_ACTION_MOVE:
                // The saved side is read on every move. Left and right panels slide vertically,
                // while top and any other value slide horizontally. Example: pressed at raw y 500
                // with panel y 200, a move to raw y 560 sets y to 260.
                String position = service.getSharedPreferences("MyPanelPositionSharedPref", Context.MODE_PRIVATE)
                        .getString("panelPosition", "right");
                switch (position) {
                    case "left":
                    case "right":
                        service.panelParams.y = service.lastTouchY +
                                (int) (event.getRawY() - service.dragStartY);
                        break;
                    case "top":
                    default:
                        service.panelParams.x = service.lastTouchX +
                                (int) (event.getRawX() - service.dragStartX);
                        break;
                }
                // The new x or y in panelParams only takes effect on the attached overlay through
                // this call.
                service.windowManager.updateViewLayout(service.panelLayout, service.panelParams);
                break;
        }
        // Every event, including ACTION_UP, reaches the gesture detector, so a drag can also be
        // recognised as a swipe; the detector's result is returned.
        return gestureDetector.onTouchEvent(event);
    }
}
