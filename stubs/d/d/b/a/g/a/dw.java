// Stand-in for the mobile-ads SDK's flag registry.
package d.d.b.a.g.a;

import android.content.Context;

public final class dw {
    public static final vv<Boolean> n3 = new vv<>(Boolean.FALSE);

    public static void c(Context context) {
    }
}
