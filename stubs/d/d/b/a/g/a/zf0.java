// Stand-in for the mobile-ads SDK's main-thread handler.
package d.d.b.a.g.a;

import android.os.Handler;
import android.os.Looper;

public final class zf0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
