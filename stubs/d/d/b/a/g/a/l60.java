// Stand-in for the mobile-ads SDK's mediation adapter initialiser: does nothing.
package d.d.b.a.g.a;

import android.content.Context;

public final class l60 {
    public static l60 b;

    public void a(Context context, String appId) {
    }
}
