/*
 * Handles a wifi button click. On Android 10 and later it opens the system Wi-Fi panel and
 * collapses the overlay; on older releases it toggles Wi-Fi directly. Both paths then swap the
 * button's drawables and show a toast.
 */
package app.controlcenter.panel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class WifiToggleListener implements View.OnClickListener {
    public final ForegroundService service;

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.bounce);
        // "wifi" is the Wi-Fi service name; the result is cast to WifiManager.
        Object systemService = this.service.getApplicationContext().getSystemService("wifi");
        WifiManager wifiManager = (WifiManager) systemService;

        if (wifiManager.isWifiEnabled()) {
            // From Android 10, apps cannot switch Wi-Fi themselves, so the settings panel is shown
            // instead. The overlay is collapsed before the activity starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent("android.settings.panel.action.WIFI");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.service.windowManager.removeView(this.service.mainPanel);
                this.service.windowManager.addView(this.service.panelLayout, this.service.panelParams);
                this.service.startActivity(intent);
            } else {

                // Direct toggle on older releases. In the "lx" layout, the extra Wi-Fi icon is
                // hidden to match.
                wifiManager.setWifiEnabled(false);
                if (this.service.prefsHelper.preferences.getString("selectedIOSLayout", "l12").equals("lx")) {
                    View wifiImage = this.service.mainPanel.findViewById(R.id.ic_wifiX);
                    this.service.mainPanel.findViewById(R.id.ic_blutoothX);
                    wifiImage.setVisibility(View.INVISIBLE);
                }
            }
            // These drawables and the toast are applied on both branches, before the system
            // reports any change.
            Drawable drawable = this.service.getDrawable(R.drawable.wifi_off_bg);
            this.service.wifiButton.setBackground(drawable);
            Drawable drawable2 = this.service.getDrawable(R.drawable.ic_wifi);
            this.service.wifiButton.setImageDrawable(drawable2);
            Toast.makeText(this.service.getApplicationContext(), "Wifi disabled", Toast.LENGTH_SHORT).show();
        } else {
            // The bounce plays only when enabling.
            this.service.wifiGroup.startAnimation(animation);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent("android.settings.panel.action.WIFI");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.service.windowManager.removeView(this.service.mainPanel);
                this.service.windowManager.addView(this.service.panelLayout, this.service.panelParams);
                this.service.startActivity(intent);
            } else {

                // Direct enable on older releases; the "lx" extra icon is shown again.
                wifiManager.setWifiEnabled(true);
                if (this.service.prefsHelper.preferences.getString("selectedIOSLayout", "l12").equals("lx")) {
                    View wifiImage = this.service.mainPanel.findViewById(R.id.ic_wifiX);
                    this.service.mainPanel.findViewById(R.id.ic_blutoothX);
                    wifiImage.setVisibility(View.VISIBLE);
                }
            }
            Drawable drawable3 = this.service.getDrawable(R.drawable.bg_wifi_on);
            this.service.wifiButton.setBackground(drawable3);
            Drawable drawable4 = this.service.getDrawable(R.drawable.ic_wifi_on);
            this.service.wifiButton.setImageDrawable(drawable4);
            Toast.makeText(this.service.getApplicationContext(), "Wifi Enabled", Toast.LENGTH_SHORT).show();
        }
    }

    public WifiToggleListener(ForegroundService service) {
        this.service = service;
    }
}
