/*
 * Drag listener that keeps no state and returns false for every event, so the view declines each
 * drag.
 */
package app.controlcenter.panel;

import android.view.DragEvent;
import android.view.View;

import com.zentelin.controlcenter.services.ForegroundService;

public class EmptyDragListener implements View.OnDragListener {
    public EmptyDragListener(ForegroundService service) {
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        return false;
    }
}
