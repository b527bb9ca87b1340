/*
 * Wraps a LaunchActivity as an AppSelectionListener; SaveAppClickListener casts the listener back
 * to reach the activity.
 */
package app.media;

import com.zentelin.controlcenter.mediaPackage.LaunchActivity;

public final class LaunchActivityHolder implements MediaAppList.AppSelectionListener {

    public final LaunchActivity activity;

    public LaunchActivityHolder(LaunchActivity activity) {
        this.activity = activity;
    }
}
