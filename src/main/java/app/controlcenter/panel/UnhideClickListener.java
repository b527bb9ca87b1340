package app.controlcenter.panel;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.zentelin.controlcenter.services.ForegroundService;
import app.common.util.broadcast.BroadcastHelper;

/**
 * Collapses the overlay back to the small panelLayout, broadcasts ACTION_UNHIDE and dismisses the
 * dialog.
 */
public class UnhideClickListener implements View.OnClickListener {
    public final ForegroundService service;

    public UnhideClickListener(ForegroundService service) {
        this.service = service;
    }

    /**
     * mainPanel must be attached and panelLayout detached when this runs, since both window calls
     * are unconditional.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        // Remove the main panel from the window manager
        service.windowManager.removeView(service.mainPanel);

        // Send the ACTION_UNHIDE action
        BroadcastHelper.send("ACTION_UNHIDE", service.getApplicationContext());

        // Dismiss the dialog
        service.dialog.dismiss();

        // Re-add the panelLayout to the window manager
        service.windowManager.addView(service.panelLayout, service.panelParams);

        // Apply the custom layout params to the colored panel view
        service.panelColorView.setLayoutParams(service.panelChildParams);

        Log.e("click", "clicked");
    }
}
