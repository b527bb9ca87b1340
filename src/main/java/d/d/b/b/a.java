package d.d.b.b;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Registers a screen's receiver for the actions that the control centre broadcasts, and
 * unregisters it.
 */
public final class a {
    public static void O(LocalBroadcastManager manager, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter("ACTION_HIDE");
        filter.addAction("ACTION_UNHIDE");
        manager.registerReceiver(receiver, filter);
    }

    public static void d0(LocalBroadcastManager manager, BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
