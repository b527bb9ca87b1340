package app.controlcenter.gesture;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import app.media.MediaAppDetails;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a MediaControllerCompat for the holder when onConnected() fires, and hooks the holder's
 * callback into it.
 */
public final class MediaConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final MediaInfoUpdater holder;

    @Override
    public void onConnected() {
        MediaInfoUpdater updater = holder;
        MediaAppDetails appDetails = updater.appDetails;
        Intrinsics.checkNotNull(appDetails);
        MediaSessionCompat.Token token = appDetails.sessionToken;
        // The app details' token wins. Otherwise the browser's session token is used.
        if (token == null) {
            MediaBrowserCompat browser = updater.mediaBrowser;
            Intrinsics.checkNotNull(browser);
            token = browser.getSessionToken();
        }

        MediaControllerCompat mediaController = new MediaControllerCompat(updater.context, token);
        // Stored on the holder before the callback check, so a null callback still leaves the
        // controller set.
        updater.mediaController = mediaController;
        Intrinsics.checkNotNull(mediaController);
        MediaControllerCompat.Callback callback = updater.callback;
        if (callback == null) throw new IllegalArgumentException("callback must not be null");
        // One registration per callback. A repeat only logs a warning.
        mediaController.registerCallback(callback, new Handler());

        // Passes getMetadata() and getPlaybackState() straight to the callback. Any exception is
        // dropped, so onConnected() still returns normally.
        try {
            MediaControllerCompat mediaController1 = updater.mediaController;
            Intrinsics.checkNotNull(mediaController1);
            callback.onMetadataChanged(mediaController1.getMetadata());
            MediaControllerCompat mediaController2 = updater.mediaController;
            Intrinsics.checkNotNull(mediaController2);
            callback.onPlaybackStateChanged(mediaController2.getPlaybackState());
        } catch (Exception ignored) {
            // ignore
        }
    }

    public MediaConnectionCallback(MediaInfoUpdater holder) {
        this.holder = holder;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onConnectionFailed() {
    }

    @Override
    public void onConnectionSuspended() {
    }
}
