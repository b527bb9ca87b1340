/*
 * Loads the launcher app list for the customize screen off the main thread, then, on the UI
 * thread, sets the adapter, shows the lists and labels, and hides the progress bar.
 */
package app.controlcenter.settings;

import android.view.View;

import com.zentelin.controlcenter.ui.CustomizeControls;

public class LoadControlsThread extends Thread {

    public final CustomizeControls controls;

    public LoadControlsThread (CustomizeControls controls){
        this.controls = controls;
    }

    @Override
    public void run() {
        try {
            // A NameNotFoundException is only printed, and the UI step below still runs with
            // whatever was loaded.
            controls.loadLauncherApps();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Views may only be changed on the main thread, so the adapter and visibility updates are
        // posted there.
        controls.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controls.allAppsRecycler.setAdapter(controls.allAppsAdapter);
                controls.selectedAppsRecycler.setVisibility(View.VISIBLE);
                controls.moreAppsLabel.setVisibility(View.VISIBLE);
                controls.includedLabel.setVisibility(View.VISIBLE);
                controls.progressBar.setVisibility(View.GONE);
            }
        });
    }
}
