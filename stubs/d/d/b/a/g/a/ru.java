// Stand-in for the mobile-ads SDK's MobileAds settings manager: holds the initialisation state and
// the queued listeners. There is no network: the client does nothing, and the flag dw.n3 (false)
// with the version c() (not ending in "0") makes MyApplication post pu, which reports a status.
package d.d.b.a.g.a;

import android.content.Context;

import d.d.b.a.a.w.b_2;
import d.d.b.a.a.w.c_2;

import java.util.ArrayList;

public final class ru {
    private static ru instance;

    public final Object b = new Object();
    public final ArrayList<c_2> a_4 = new ArrayList<>();
    public boolean d_4;
    public boolean e;
    public Client c;
    // Request configuration.
    public final Object f = new Object();
    public ou g;

    public static synchronized ru b() {
        if (instance == null) {
            instance = new ru();
        }
        return instance;
    }

    // Initialisation status.
    public b_2 a() {
        return new b_2();
    }

    // Creates the SDK client.
    public void d(Context context) {
        if (c == null) {
            c = new Client();
        }
    }

    // SDK version string.
    public String c() {
        return "stub-1";
    }

    // Stand-in for the SDK client: every call is a no-op.
    public static final class Client {
        public void p2(qu callback) {
        }

        public void R2(p60 adapterCreator) {
        }

        public void i() {
        }

        public void n1(String appId, d.d.b.a.e.b_2<?> context) {
        }
    }
}
