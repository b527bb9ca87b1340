package app.controlcenter.panel;

import android.view.View;

import com.zentelin.controlcenter.services.ForegroundService;

public class TimeoutOption1ClickListener implements View.OnClickListener {
    public final ForegroundService service;

    public TimeoutOption1ClickListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Option index 1 goes to setScreenTimeout, then the picker closes as its close button
        // does.
        ForegroundService.setScreenTimeout(service, 1);
        new ControlsToggleClickListener(service).onClick(v);
    }
}
