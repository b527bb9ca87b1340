/*
 * Swaps the main panel overlay for the collapsed panel layout. Unlike the settings listeners, it
 * leaves panelColorView's layout parameters unchanged.
 */
package app.controlcenter.panel;

import android.view.View;

import com.zentelin.controlcenter.services.ForegroundService;

public final class OverlayResetListener implements View.OnClickListener {
    public final ForegroundService service;

    @Override
    public final void onClick(View view) {
        service.windowManager.removeView(service.mainPanel);
        service.windowManager.addView(service.panelLayout, service.panelParams);
    }

    public OverlayResetListener(ForegroundService service) {
        this.service = service;
    }
}
