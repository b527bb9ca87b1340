/*
 * Stateless command that asks the media session behind the controller to skip to the previous item
 * through its transport controls.
 */
package app.media;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

public final class SkipPreviousCommand implements MediaCommandRegistry.MediaCommand {
    /**
     * No state, so one shared object serves every caller.
     */
    public static final SkipPreviousCommand INSTANCE = new SkipPreviousCommand();

    @Override
    public final void execute(MediaControllerCompat mediaController, String packageName, Bundle extras) {
        mediaController.getTransportControls().skipToPrevious();
    }
}
