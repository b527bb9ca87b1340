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

/**
 * Toggles Wi-Fi directly below API 29. From 29 it opens the system Wi-Fi panel instead and
 * collapses the overlay.
 */
public class WifiToggleListener implements View.OnClickListener {
    public final ForegroundService service;

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.bounce);
        Object systemService = this.service.getApplicationContext().getSystemService("wifi");
        WifiManager wifiManager = (WifiManager) systemService;

        if (wifiManager.isWifiEnabled()) {
            // From API 29 apps cannot switch Wi-Fi themselves, so mainPanel is swapped for
            // panelLayout and the settings panel opens.
            if (Build.VERSION.SDK_INT >= 29) {
                Intent intent = new Intent("android.settings.panel.action.WIFI");
                intent.addFlags(268435456);
                ForegroundService foregroundService = this.service;
                foregroundService.windowManager.removeView(foregroundService.mainPanel);
                ForegroundService foregroundService2 = this.service;
                foregroundService2.windowManager.addView(foregroundService2.panelLayout, foregroundService2.panelParams);
                this.service.startActivity(intent);
            } else {

                wifiManager.setWifiEnabled(false);
                // Only the "lx" layout (default "l12") has the ic_wifiX indicator, which is hidden
                // while Wi-Fi is off.
                if (this.service.prefsHelper.preferences.getString("selectedIOSLayout", "l12").equals("lx")) {
                    View wifiImage = this.service.mainPanel.findViewById(R.id.ic_wifiX);
                    this.service.mainPanel.findViewById(R.id.ic_blutoothX);
                    wifiImage.setVisibility(View.INVISIBLE);
                }
            }
            // In both paths, the button and toast follow the state read before the click, not the
            // outcome of the request or of the panel.
            ForegroundService foregroundService3 = this.service;
            Drawable drawable = foregroundService3.getDrawable(R.drawable.wifi_off_bg);
            foregroundService3.wifiButton.setBackground(drawable);
            ForegroundService foregroundService4 = this.service;
            Drawable drawable2 = foregroundService4.getDrawable(R.drawable.ic_wifi);
            foregroundService4.wifiButton.setImageDrawable(drawable2);
            Toast.makeText(this.service.getApplicationContext(), "Wifi disabled", Toast.LENGTH_SHORT).show();
        } else {
            // The bounce plays only when turning Wi-Fi on.
            this.service.wifiGroup.startAnimation(animation);
            if (Build.VERSION.SDK_INT >= 29) {
                Intent intent = new Intent("android.settings.panel.action.WIFI");
                intent.addFlags(268435456);
                ForegroundService foregroundService5 = this.service;
                foregroundService5.windowManager.removeView(foregroundService5.mainPanel);
                ForegroundService foregroundService6 = this.service;
                foregroundService6.windowManager.addView(foregroundService6.panelLayout, foregroundService6.panelParams);
                this.service.startActivity(intent);
            } else {

                wifiManager.setWifiEnabled(true);
                if (this.service.prefsHelper.preferences.getString("selectedIOSLayout", "l12").equals("lx")) {
                    View wifiImage = this.service.mainPanel.findViewById(R.id.ic_wifiX);
                    this.service.mainPanel.findViewById(R.id.ic_blutoothX);
                    wifiImage.setVisibility(View.VISIBLE);
                }
            }
            ForegroundService foregroundService7 = this.service;
            Drawable drawable3 = foregroundService7.getDrawable(R.drawable.bg_wifi_on);
            foregroundService7.wifiButton.setBackground(drawable3);
            ForegroundService foregroundService8 = this.service;
            Drawable drawable4 = foregroundService8.getDrawable(R.drawable.ic_wifi_on);
            foregroundService8.wifiButton.setImageDrawable(drawable4);
            Toast.makeText(this.service.getApplicationContext(), "Wifi Enabled", Toast.LENGTH_SHORT).show();
        }
    }

    public WifiToggleListener(ForegroundService service) {
        this.service = service;
    }
}
