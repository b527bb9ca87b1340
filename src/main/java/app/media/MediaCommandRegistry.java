/*
 * Pairs a numeric action id with a MediaCommand handler, which starts null and is assigned later;
 * a MediaCommand runs one action on a MediaControllerCompat.
 */
package app.media;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

public class MediaCommandRegistry {
    public final int actionId;
    public MediaCommand handler;

    public MediaCommandRegistry(int actionId, String actionName) {
        this.actionId = actionId;
    }

    public interface MediaCommand {
        void execute(MediaControllerCompat controller, String packageName, Bundle extras);
    }
}
