/*
 * Broadcast receiver that posts its single NetworkEvent through Events whenever NetworkState
 * reports a network type different from the last one seen. The last value is kept in a static
 * field, so every instance compares against the same state.
 */
package app.network3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.annotation.Events;
import app.util5.NetworkState;

import com.orange.care.core.model.event.NetworkEvent;

import java.io.Serializable;

public final class NetworkChangeReceiver extends BroadcastReceiver implements Serializable {
    public static int lastNetworkState;
    public final NetworkEvent networkEvent = new NetworkEvent();

    @Override
    public final void onReceive(Context context, Intent intent) {
        int m = NetworkState.networkType();
        // Post an event only when the network state actually changed
        if (m != lastNetworkState) {
            lastNetworkState = m;
            Events.post(networkEvent);
        }
    }

    static {
        // Seeded when the class loads, so the first broadcast posts only if the type has changed
        // since then.
        lastNetworkState = NetworkState.networkType();
    }
}
