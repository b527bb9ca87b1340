/*
 * Dismisses the layout preview overlay by removing previewDialogView from the selection screen's
 * window manager, without saving any choice.
 */
package app.controlcenter.settings;

import android.view.View;

import com.zentelin.controlcenter.ui.LayoutSelection;

public final class CloseViewListener implements View.OnClickListener {
    public final LayoutSelection layoutSelection;

    public CloseViewListener(LayoutSelection layoutSelection){
        this.layoutSelection = layoutSelection;
    }

    @Override
    public final void onClick(View v) {
        layoutSelection.windowManager.removeView(layoutSelection.previewDialogView);
    }
}
