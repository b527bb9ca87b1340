package app.common.util.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends an action as a local broadcast to the app's own receivers.
 */
public final class BroadcastHelper {
    public static void send(String action, Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
