/*
 * Holds one shared Runnable instance, INSTANCE, whose run method reads MainActivity.DEFAULT_CODE
 * into a local value.
 */
package app.controlcenter.settings;

import com.zentelin.controlcenter.ui.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public static final MainActivityRunnable INSTANCE = new MainActivityRunnable();

    @Override
    public final void run() {
        final int serviceCode = MainActivity.DEFAULT_CODE;
    }
}
