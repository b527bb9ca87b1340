/*
 * Stateless command that asks the media session behind the controller to start playback through
 * its transport controls.
 */
package app.media;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

public final class PlayCommand implements MediaCommandRegistry.MediaCommand {
    /**
     * No state, so this one shared object serves every caller.
     */
    public static final PlayCommand INSTANCE = new PlayCommand();

    @Override
    public final void execute(MediaControllerCompat mediaController, String packageName, Bundle extras) {
        mediaController.getTransportControls().play();
    }
}
