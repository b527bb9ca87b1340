/*
 * Builds window parameters for a floating overlay and keeps the most recently built set in
 * layoutParams so callers can reuse it.
 */
package app.controlcenter.gesture;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

public class OverlayParams {
    public WindowManager.LayoutParams layoutParams;

    @SuppressLint("WrongConstant")
    public WindowManager.LayoutParams createLayoutParams() {
        int windowType;
        // From Android 8.0, app overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE serves
        // older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The window wraps its width and fills the height. NOT_FOCUSABLE and NOT_TOUCH_MODAL pass
        // key input and outside touches to the windows behind. LAYOUT_NO_LIMITS and
        // LAYOUT_IN_SCREEN let it extend over the system bars, and TRANSLUCENT keeps alpha.
        this.layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                windowType,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        return this.layoutParams;
    }
}
