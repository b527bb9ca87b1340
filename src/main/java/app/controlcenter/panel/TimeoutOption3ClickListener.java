package app.controlcenter.panel;

import android.view.View;

import com.zentelin.controlcenter.services.ForegroundService;

public class TimeoutOption3ClickListener implements View.OnClickListener {
    public final ForegroundService service;

    public TimeoutOption3ClickListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Option index 3 goes to setScreenTimeout, then the picker closes as its close button
        // does.
        ForegroundService.setScreenTimeout(service, 3);
        new ControlsToggleClickListener(service).onClick(v);
    }
}
