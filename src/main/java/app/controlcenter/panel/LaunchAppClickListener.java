/*
 * Handles a click by dismissing the service's dialog and opening the app whose package name is
 * saved under "package" in the given preferences. Before any activity starts, the main panel
 * overlay is removed and the small panel layout is added back with its own params. When no package
 * is saved, LaunchActivity is opened instead.
 */
package app.controlcenter.panel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import com.zentelin.controlcenter.mediaPackage.LaunchActivity;
import com.zentelin.controlcenter.services.ForegroundService;

public class LaunchAppClickListener implements View.OnClickListener {

    public final ForegroundService service;
    public final SharedPreferences preferences;

    public LaunchAppClickListener(ForegroundService service, SharedPreferences preferences){
        this.service = service;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {

        service.dialog.dismiss();
        Intent launchInstalledApp;
        android.content.pm.PackageManager manager;
        manager = service.getPackageManager();

        try {
            // The lookup runs even when the key is missing; the "empty" default is only checked on
            // the next line.
            launchInstalledApp =
                    manager.getLaunchIntentForPackage(preferences.getString("package", "empty"));

            if (!preferences.getString("package", "empty").equals("empty")) {

                // A saved package with no launch intent becomes a NameNotFoundException, so it is
                // only logged and both overlays stay as they were, since the throw comes before
                // removeView.
                if (launchInstalledApp == null) {
                    throw new PackageManager.NameNotFoundException();
                }

                launchInstalledApp.addCategory(Intent.CATEGORY_LAUNCHER);
                // The overlay swap happens before startActivity, so the main panel is already gone
                // when the launched app appears.
                service.windowManager.removeView(service.mainPanel);
                service.windowManager.addView(service.panelLayout, service.panelParams);
                service.startActivity(launchInstalledApp);
            } else {
                Intent launchIntent = new Intent(service.getApplicationContext(), LaunchActivity.class);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.windowManager.removeView(service.mainPanel);
                service.windowManager.addView(service.panelLayout, service.panelParams);
                service.getApplicationContext().startActivity(launchIntent);
            }

        } catch (PackageManager.NameNotFoundException e) {
            android.util.Log.e("package", "package not found");
        }
    }
}
