package app.controlcenter.panel;

import android.view.View;

import com.zentelin.controlcenter.services.ForegroundService;

public class TimeoutOption2ClickListener implements View.OnClickListener {
    public final ForegroundService service;

    public TimeoutOption2ClickListener(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Option index 2 goes to setScreenTimeout, then the picker closes as its close button
        // does.
        ForegroundService.setScreenTimeout(service, 2);
        new ControlsToggleClickListener(service).onClick(v);
    }
}
