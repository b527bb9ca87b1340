package app.controlcenter.gesture;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.support.v4.media.MediaBrowserCompat;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only b() acts: it logs the component's package name with an onConnectionFailed prefix. a() and
 * c() do nothing.
 */
public final class ComponentConnectionCallback extends MediaBrowserCompat.b_2 {
    public final ComponentName component;

    public ComponentConnectionCallback(ComponentName component) {
        this.component = component;
    }

    @Override
    public void a() {
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void b() {
        Log.d("TAG", Intrinsics.stringPlus("onConnectionFailed: ", component.getPackageName()));
    }

    @Override
    public void c() {
    }
}
