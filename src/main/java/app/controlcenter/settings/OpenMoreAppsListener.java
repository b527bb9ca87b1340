package app.controlcenter.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zentelin.controlcenter.ui.MainActivity;

/**
 * Opens the store's list of this publisher's apps. With no app able to open the link, the tap
 * does nothing.
 */
public class OpenMoreAppsListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenMoreAppsListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=" + "Zentelin")));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
