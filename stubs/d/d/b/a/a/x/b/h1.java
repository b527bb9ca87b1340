// Stand-in for the mobile-ads SDK's internal logger: writes to the Android log only.
package d.d.b.a.a.x.b;

import android.util.Log;

public final class h1 {
    public static void g(String message) {
        Log.w("Ads", message);
    }

    public static void k(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
