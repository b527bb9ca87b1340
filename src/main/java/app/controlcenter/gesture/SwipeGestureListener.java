/*
 * Turns raw touches on a view into four swipe directions and a long press. Each event goes to a
 * GestureDetector whose callbacks are the inner SwipeDetector, which calls the overridable hooks.
 */
package app.controlcenter.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Subclasses override the empty swipe and onLongPressed hooks. This class only routes touches
 * through the detector.
 */
public class SwipeGestureListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public void onSwipeLeft() {}
    public void onSwipeRight() {}
    public void onSwipeDown() {}
    public void onSwipeUp() {}

    public void onLongPressed() {}


    public SwipeGestureListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new SwipeDetector());
    }

    public final class SwipeDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is required; otherwise the detector drops the rest of the
            // gesture and onFling never fires.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            // Any exception, such as a missing start event, is printed and the fling reports as
            // unhandled.
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger axis decides the direction; when the two distances are equal, the
                // vertical branch runs.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Both the distance and the speed must pass 100 (pixels and pixels per
                    // second). Example: dx -150, dy 40, vx -800 gives onSwipeLeft.
                    if (Math.abs(diffX) > 100.0f && Math.abs(velocityX) > 100.0f) {
                        if (diffX > 0.0f) {
                            SwipeGestureListener.this.onSwipeRight();
                        } else {
                            SwipeGestureListener.this.onSwipeLeft();
                        }
                        result = true;
                    }
                } else {
                    if (Math.abs(diffY) > 100.0f && Math.abs(velocityY) > 100.0f) {
                        if (diffY > 0.0f) {
                            SwipeGestureListener.this.onSwipeDown();
                        } else {
                            SwipeGestureListener.this.onSwipeUp();
                        }
                        result = true;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // True only when one of the swipe hooks ran.
            return result;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            SwipeGestureListener.this.onLongPressed();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }


}
