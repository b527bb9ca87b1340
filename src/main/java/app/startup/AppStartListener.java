/*
 * Single shared c_2 implementation; its a callback takes a b_2 status and reads
 * MyApplication.DEFAULT_VALUE into a local variable.
 */
package app.startup;

import com.zentelin.controlcenter.application.MyApplication;

import d.d.b.a.a.w.b_2;
import d.d.b.a.a.w.c_2;

public final class AppStartListener implements c_2 {
    public static final AppStartListener INSTANCE = new AppStartListener();

    @Override
    public final void a(b_2 status) {
        int value = MyApplication.DEFAULT_VALUE;
    }
}
