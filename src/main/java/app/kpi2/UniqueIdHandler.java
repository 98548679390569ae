/*
 * Calls a KpiListener2 target for queued messages. Code 10 carries a URL and token pair to
 * onUrlResult. Code 20 carries an ApiError to onResult or an ApiWarning to onError. Other codes
 * are ignored, and sendUniqueId2 posts only code 10 messages.
 */
package app.kpi2;

import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.net.URL;

import app.error.ApiError;
import app.error.ApiWarning;
import alerting.log.LogUtils;

@SuppressWarnings("unchecked")
public final class UniqueIdHandler extends ReferenceHandler {

    public UniqueIdHandler(Object o, Looper looper, int id) {
        super(o, looper, id);
    }

    @Override
    public final void handleTarget(Object o, Message message) {
        KpiListener2 kpiListener2 = (KpiListener2) o;

        switch (message.what) {
            case 10:

                // The cast is unchecked; obj has to be the Pair built in sendUniqueId2.
                Pair<URL, String> pair = (Pair<URL, String>) message.obj;

                //Send URL
                kpiListener2.onUrlResult(pair.first, pair.second);
                break;

            // An ApiError goes to onResult. Any other object is cast to
            // ApiWarning, so another type throws ClassCastException.
            case 20:
                Object error = message.obj;

                if (error instanceof ApiError) {
                    kpiListener2.onResult((ApiError) error);
                } else {
                    kpiListener2.onError((ApiWarning) error);
                }
                break;

            default:
                // Nothing to do...

        }
    }

    //Controller side
    public final void sendUniqueId2(URL url, String token) {
        LogUtils.logVerbose("ACME-EQ-AGREEMENT", "sendUniqueId(" + token + ")");
        // sendMessage only queues the message, so the listener call happens after this method
        // returns, not during it.
        sendMessage(obtainMessage(10, new Pair<>(url, token)));
    }
}
