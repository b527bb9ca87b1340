/*
 * Closes the layout selection screen on a click by finishing the activity directly, bypassing the
 * back-press dispatcher.
 */
package app.controlcenter.settings;

import android.view.View;

import com.zentelin.controlcenter.ui.LayoutSelection;

public final class FinishActivityListener implements View.OnClickListener {
    public final LayoutSelection layoutSelection;

    public FinishActivityListener(LayoutSelection layoutSelection){
        this.layoutSelection = layoutSelection;
    }

    @Override
    public final void onClick(View v) {
        layoutSelection.finish();
    }
}
