/*
 * A vertical, top-to-bottom LinearLayoutManager that always reports vertical scrolling as
 * possible; the controls argument is not used by the constructor.
 */
package app.controlcenter.settings;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentelin.controlcenter.ui.CustomizeControls;

public class ScrollableLayoutManager extends LinearLayoutManager {

    public ScrollableLayoutManager(CustomizeControls controls, Context context){
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically(){
        return true;
    }
}
