package app.controlcenter.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zentelin.controlcenter.ui.MainActivity;

/**
 * Opens this app's store page, the same link the share row sends. With no app able to open the
 * link, the tap does nothing.
 */
public class OpenRateListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenRateListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.zentelin.contoler.ios.pannel.ioscontroler")));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
