package app.controlcenter.gesture;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import app.media.MediaListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a MediaControllerCompat for the holder when a() fires, and hooks the holder's callback
 * into it.
 */
public final class MediaConnectionCallback extends MediaBrowserCompat.b_2 {
    public final MediaInfoUpdater holder;

    @Override
    public void a() {
        MediaInfoUpdater updater = holder;
        MediaListener listener = updater.listener;
        Intrinsics.checkNotNull(listener);
        MediaSessionCompat.Token token = listener.sessionToken;
        // The listener's token wins. Otherwise the browser's token is wrapped once and cached in
        // d2.h, so later connections reuse it.
        if (token == null) {
            MediaBrowserCompat browser = updater.mediaBrowser;
            Intrinsics.checkNotNull(browser);
            MediaBrowserCompat.d_2 d2 = (MediaBrowserCompat.d_2) browser.a_4;
            MediaSessionCompat.Token sessionToken = d2.h;
            if (sessionToken == null) {
                sessionToken = MediaSessionCompat.Token.b(d2.b.getSessionToken(), null);
                d2.h = sessionToken;
            }
            token = sessionToken;
        }

        MediaControllerCompat mediaController = new MediaControllerCompat(updater.context, token);
        // Stored on the holder before the callback check, so a null callback still leaves the
        // controller set.
        updater.mediaController = mediaController;
        Intrinsics.checkNotNull(mediaController);
        MediaControllerCompat.a callback = updater.callback;
        if (callback == null) throw new IllegalArgumentException("callback must not be null");
        // putIfAbsent keeps one registration per callback. A repeat only logs a warning.
        if (mediaController.b_4.putIfAbsent(callback, true) != null) {
            Log.w("MediaControllerCompat", "the callback has already been registered");
        } else {
            Handler handler = new Handler();
            callback.e(handler);
            MediaControllerCompat.MediaControllerImplApi21 controller =
                    (MediaControllerCompat.MediaControllerImplApi21) mediaController.a_4;
            controller.a_4.registerCallback(callback.a, handler);
            // When controller.e.c() is null, the callback is queued in controller.c instead of
            // being bound now.
            synchronized (controller.b_4) {
                if (controller.e.c() != null) {
                    MediaControllerCompat.MediaControllerImplApi21.a cb =
                            new MediaControllerCompat.MediaControllerImplApi21.a(callback);
                    controller.d.put(callback, cb);
                    callback.c = cb;
                    try {
                        controller.e.c().D0(cb);
                        callback.d(13, null, null);
                    } catch (RemoteException e) {
                        Log.e("MediaControllerCompat", "Dead object in registerCallback.", e);
                    }
                } else {
                    callback.c = null;
                    controller.c.add(callback);
                }
            }
        }

        // Passes mediaController.b() and a() straight to the callback. Any exception is dropped,
        // so a() still returns normally.
        try {
            MediaControllerCompat.a callback1 = updater.callback;
            MediaControllerCompat mediaController1 = updater.mediaController;
            Intrinsics.checkNotNull(mediaController1);
            callback1.b(mediaController1.b());
            MediaControllerCompat.a callback2 = updater.callback;
            MediaControllerCompat mediaController2 = updater.mediaController;
            Intrinsics.checkNotNull(mediaController2);
            callback2.a(mediaController2.a());
        } catch (Exception ignored) {
            // ignore
        }
    }

    public MediaConnectionCallback(MediaInfoUpdater holder) {
        this.holder = holder;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void b() {
    }

    @Override
    public void c() {
    }
}
