package app.controlcenter.panel;

import android.view.View;

import com.zentelin.controlcenter.services.ForegroundService;

public class TimeoutOption4ClickListener implements View.OnClickListener {
    public final ForegroundService service;

    public TimeoutOption4ClickListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Option index 4 goes to setScreenTimeout, then the picker closes as its close button
        // does.
        ForegroundService.setScreenTimeout(service, 4);
        new ControlsToggleClickListener(service).onClick(v);
    }
}
