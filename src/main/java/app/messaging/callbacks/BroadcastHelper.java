/*
 * Sends an intent as an in-process local broadcast, getting the LocalBroadcastManager from the
 * application context of whatever context is passed.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class BroadcastHelper {
    public static void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
