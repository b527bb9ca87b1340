// Stand-in for the mobile-ads SDK's posted task that reports initialisation to a listener.
package d.d.b.a.g.a;

import d.d.b.a.a.w.b_2;
import d.d.b.a.a.w.c_2;

public final class pu implements Runnable {
    public final ru a;
    public final c_2 b;

    public pu(ru manager, c_2 listener) {
        this.a = manager;
        this.b = listener;
    }

    @Override
    public void run() {
        b.a(a.a());
    }
}
