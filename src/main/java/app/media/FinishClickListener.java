/*
 * Click handler that closes the LaunchActivity passed to its constructor by calling its finish().
 */
package app.media;

import android.view.View;

import com.zentelin.controlcenter.mediaPackage.LaunchActivity;

public final class FinishClickListener implements View.OnClickListener {

    public FinishClickListener(LaunchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public final LaunchActivity activity;


}
