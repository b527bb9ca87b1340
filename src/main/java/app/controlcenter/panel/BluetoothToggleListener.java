/*
 * Flips the Bluetooth adapter on or off and updates the button's drawables. In the "lx" layout it
 * also shows or hides the extra Bluetooth icon, and it announces the change with a toast.
 */
package app.controlcenter.panel;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.services.ForegroundService;

public class BluetoothToggleListener implements View.OnClickListener {
    public final ForegroundService service;

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.bounce);
        // The adapter is fetched again on each click and stored back on the service.
        this.service.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // enable() and disable() return before the radio changes state, so the icons reflect the
        // request, not the confirmed state.
        if (this.service.bluetoothAdapter.isEnabled()) {
            this.service.bluetoothAdapter.disable();
            Drawable drawable = this.service.getDrawable(R.drawable.wifi_off_bg);
            this.service.bluetoothButton.setBackground(drawable);
            Drawable drawable2 = this.service.getDrawable(R.drawable.ic_bluetooth_off);
            this.service.bluetoothButton.setImageDrawable(drawable2);

            // Only the "lx" layout has the extra Bluetooth icon; it is hidden here and shown again
            // when Bluetooth is enabled.
            if (this.service.prefsHelper.preferences.getString("selectedIOSLayout", "l12").equals("lx")) {
                this.service.mainPanel.findViewById(R.id.ic_wifiX);
                View bluImage = this.service.mainPanel.findViewById(R.id.ic_blutoothX);
                bluImage.setVisibility(View.INVISIBLE);
            }


            Toast.makeText(this.service.getApplicationContext(), "Bluetooth disabled", Toast.LENGTH_SHORT).show();
        } else {
            // The bounce plays only when enabling.
            this.service.wifiGroup.startAnimation(animation);
            this.service.bluetoothAdapter.enable();
            Drawable drawable3 = this.service.getDrawable(R.drawable.bg_wifi_on);
            this.service.bluetoothButton.setBackground(drawable3);
            Drawable drawable4 = this.service.getDrawable(R.drawable.ic_bluetooth);
            this.service.bluetoothButton.setImageDrawable(drawable4);

            if (this.service.prefsHelper.preferences.getString("selectedIOSLayout", "l12").equals("lx")) {
                this.service.mainPanel.findViewById(R.id.ic_wifiX);
                View bluImage = this.service.mainPanel.findViewById(R.id.ic_blutoothX);
                bluImage.setVisibility(View.VISIBLE);
            }



            Toast.makeText(this.service.getApplicationContext(), "Bluetooth Enabled", Toast.LENGTH_SHORT).show();
        }
    }

    public BluetoothToggleListener(ForegroundService service) {
        this.service = service;
    }
}
