package app.common.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends an action as a local broadcast to the app's own receivers, and registers a screen's
 * receiver for the actions that the control centre broadcasts, and unregisters it.
 */
public final class BroadcastHelper {
    public static void send(String action, Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    public static void register(LocalBroadcastManager manager, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter("ACTION_HIDE");
        filter.addAction("ACTION_UNHIDE");
        manager.registerReceiver(receiver, filter);
    }

    public static void unregister(LocalBroadcastManager manager, BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
