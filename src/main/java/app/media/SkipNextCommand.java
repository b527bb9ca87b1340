/*
 * Stateless command that asks the media session behind the controller to skip to the next item
 * through its transport controls.
 */
package app.media;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

public final class SkipNextCommand implements MediaCommandRegistry.MediaCommand {
    /**
     * No state, so one shared object serves every caller.
     */
    public static final SkipNextCommand INSTANCE = new SkipNextCommand();

    @Override
    public final void execute(MediaControllerCompat mediaController, String packageName, Bundle extras) {
        mediaController.getTransportControls().skipToNext();
    }
}
