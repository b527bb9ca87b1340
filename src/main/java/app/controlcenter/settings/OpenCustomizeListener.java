/*
 * Opens the controls customization screen on a click by handing ActivityNavigator the main
 * activity, the interstitial string resource and CustomizeControls as the target class.
 */
package app.controlcenter.settings;

import android.view.View;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.ui.CustomizeControls;
import com.zentelin.controlcenter.ui.MainActivity;
import app.controlcenter.settings.ads.ActivityNavigator;

public class OpenCustomizeListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenCustomizeListener(MainActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.navigate(activity,
                activity,
                activity.getString(R.string.interstitial),
                CustomizeControls.class,
                activity);
    }
}
