package app.controlcenter.gesture;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.support.v4.media.MediaBrowserCompat;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only onConnectionFailed() acts: it logs the component's package name with an onConnectionFailed
 * prefix. onConnected() and onConnectionSuspended() do nothing.
 */
public final class ComponentConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final ComponentName component;

    public ComponentConnectionCallback(ComponentName component) {
        this.component = component;
    }

    @Override
    public void onConnected() {
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onConnectionFailed() {
        Log.d("TAG", Intrinsics.stringPlus("onConnectionFailed: ", component.getPackageName()));
    }

    @Override
    public void onConnectionSuspended() {
    }
}
