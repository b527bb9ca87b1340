package app.controlcenter.settings.ads;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.controlcenter.settings.navigation.ActivityOpener;

/**
 * Opens a screen through its opener. The interstitial ad named by adUnitId belongs to the ads
 * service, which is not part of this app, so none is shown before the screen opens.
 */
public final class ActivityNavigator {
    public static void navigate(Context context, AppCompatActivity activity, String adUnitId, Class activityClass, ActivityOpener opener) {
        opener.openActivity(activityClass);
    }
}
