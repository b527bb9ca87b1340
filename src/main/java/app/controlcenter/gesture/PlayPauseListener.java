/*
 * Handles a click on the play or pause button by swapping which of the two is visible in view. It
 * then runs the registry's command on the controller that MediaConnectionCallback stored in the
 * holder.
 */
package app.controlcenter.gesture;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.zentelin.contoler.ios.pannel.ioscontroler.R;

import app.media.MediaCommandRegistry;
import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseListener implements View.OnClickListener {
    public final MediaInfoUpdater holder;

    public final View button;

    public final View view;

    public final app.media.MediaCommandRegistry helper;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(button, "$button");
        Intrinsics.checkNotNullParameter(this.view, "$view");
        // Before a controller exists, the click does nothing, not even the button swap.
        if (holder.mediaController != null) {
            // The clicked button is matched against the two views found by id; a button that is
            // neither skips both swaps but still runs the command.
            if (Intrinsics.areEqual(button, this.view.findViewById(R.id.buttonPlay))) {
                this.view.findViewById(R.id.buttonPlay).setVisibility(View.GONE);
                this.view.findViewById(R.id.buttonPause).setVisibility(View.VISIBLE);
            }
            if (Intrinsics.areEqual(button, this.view.findViewById(R.id.buttonPause))) {
                this.view.findViewById(R.id.buttonPause).setVisibility(View.GONE);
                this.view.findViewById(R.id.buttonPlay).setVisibility(View.VISIBLE);
            }
            MediaCommandRegistry.MediaCommand mediaCommand = helper.handler;
            MediaControllerCompat mediaControllerCompat = holder.mediaController;
            Intrinsics.checkNotNull(mediaControllerCompat);
            // The same command runs whichever button was clicked, with an empty string and null as
            // its extra arguments.
            mediaCommand.execute(mediaControllerCompat,"", null);
        }
    }

    public PlayPauseListener(MediaInfoUpdater holder, View button, View view, MediaCommandRegistry helper) {
        this.holder = holder;
        this.button = button;
        this.view = view;
        this.helper = helper;
    }
}
