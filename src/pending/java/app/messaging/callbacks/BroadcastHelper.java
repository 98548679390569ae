package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

public final class BroadcastHelper {
    /**
     * The application context is used for the broadcast, whatever context the caller passes.
     */
    public static void sendBroadcast(Context context, Intent intent) {
        w5.a_2.a(context.getApplicationContext()).b(intent);
    }
}
