/*
 * Treats a click as a back press on the customize screen by routing it through its
 * OnBackPressedDispatcher, so registered back callbacks run before the default handling.
 */
package app.controlcenter.settings;

import android.view.View;

import com.zentelin.controlcenter.ui.CustomizeControls;

public class CustomizeClickListener implements View.OnClickListener {

    public final CustomizeControls controls;

    public CustomizeClickListener(CustomizeControls controls){
        this.controls = controls;
    }

    @Override
    public void onClick(View view) {
        controls.getOnBackPressedDispatcher().onBackPressed();
    }
}
