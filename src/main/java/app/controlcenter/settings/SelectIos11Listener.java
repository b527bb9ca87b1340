/*
 * Records "ios11" as the pending layout on the selection screen, shows its preview image and
 * attaches the preview overlay with params from previewHelper. Nothing is saved until
 * ApplyLayoutListener runs, and adding the overlay while it is already attached makes addView
 * throw.
 */
package app.controlcenter.settings;

import android.view.View;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.ui.LayoutSelection;

public final class SelectIos11Listener implements View.OnClickListener {
    public final LayoutSelection layoutSelection;


    public SelectIos11Listener(LayoutSelection layoutSelection){
        this.layoutSelection = layoutSelection;
    }

    @Override
    public final void onClick(View v) {
        layoutSelection.selectedLayoutName = "ios11";
        layoutSelection.selectedLayoutImage.setImageResource(R.drawable.ic_ios11);
        layoutSelection.windowManager.addView(
                layoutSelection.previewDialogView, layoutSelection.previewHelper.createLayoutParams());
    }
}
