/*
 * Opens LaunchActivity on a click by handing ActivityNavigator the main activity, the interstitial
 * string resource and LaunchActivity as the target class.
 */
package app.controlcenter.settings;

import android.view.View;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.mediaPackage.LaunchActivity;
import com.zentelin.controlcenter.ui.MainActivity;
import app.controlcenter.settings.ads.ActivityNavigator;

public class OpenLaunchListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenLaunchListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.navigate(activity,
                activity,
                activity.getString(R.string.interstitial),
                LaunchActivity.class,
                activity);
    }
}
