/*
 * Registers a broadcast receiver on a QuararaActivity, limited to broadcasts from this app whose
 * senders hold the given permission.
 */
package app.quarara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.evdedex.infra.messaging_ui.activity.QuararaActivity;

public final class QuararaReceiverUtil {

    /**
     * Registers the QuararaReceiver with the QuararaActivity
     */
    public static void registerReceiver(QuararaActivity activity, BroadcastReceiver quararaReceiver, IntentFilter filter, String permission) {
        // Any sticky intent returned by registerReceiver is dropped; the null handler delivers to
        // the main thread.
        activity.registerReceiver(quararaReceiver, filter, permission, null, Context.RECEIVER_NOT_EXPORTED);
    }
}
