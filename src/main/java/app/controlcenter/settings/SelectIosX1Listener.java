/*
 * Records "iosX1" as the pending layout on the selection screen, shows its preview image and
 * attaches the preview overlay with params from previewHelper. ApplyLayoutListener later saves
 * this choice as lx1, and adding the overlay while it is already attached makes addView throw.
 */
package app.controlcenter.settings;

import android.view.View;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.ui.LayoutSelection;

public final class SelectIosX1Listener implements View.OnClickListener {
    public final LayoutSelection layoutSelection;


    public SelectIosX1Listener(LayoutSelection layoutSelection){
        this.layoutSelection = layoutSelection;
    }

    @Override
    public final void onClick(View v) {
        layoutSelection.selectedLayoutName = "iosX1";
        layoutSelection.selectedLayoutImage.setImageResource(R.drawable.ic_iosx1);
        layoutSelection.windowManager.addView(
                layoutSelection.previewDialogView, layoutSelection.previewHelper.createLayoutParams());
    }
}
