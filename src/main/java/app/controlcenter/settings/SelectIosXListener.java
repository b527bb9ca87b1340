/*
 * Records "iosX" as the pending layout on the selection screen, shows its preview image and
 * attaches the preview overlay with params from previewHelper. ApplyLayoutListener handles this
 * name in its final else branch and saves it as lx.
 */
package app.controlcenter.settings;

import android.view.View;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;
import com.zentelin.controlcenter.ui.LayoutSelection;

public final class SelectIosXListener implements View.OnClickListener {
    public final LayoutSelection layoutSelection;


    public SelectIosXListener(LayoutSelection layoutSelection){
        this.layoutSelection = layoutSelection;
    }

    @Override
    public final void onClick(View v) {
        layoutSelection.selectedLayoutName = "iosX";
        layoutSelection.selectedLayoutImage.setImageResource(R.drawable.ic_iosx);
        layoutSelection.windowManager.addView(
                layoutSelection.previewDialogView, layoutSelection.previewHelper.createLayoutParams());
    }
}
