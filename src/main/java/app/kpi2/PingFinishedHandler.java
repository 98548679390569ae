/*
 * A handler on the given looper that casts its referenced target to TaskCallback and calls execute
 * only for messages whose what is 10; it ignores all other messages.
 */
package app.kpi2;

import android.os.Looper;
import android.os.Message;

public final class PingFinishedHandler extends ReferenceHandler {
    public PingFinishedHandler(Object obj, Looper looper, int i) {
        super(obj, looper, i);
    }

    @Override
    public final void handleTarget(Object obj, Message message) {
        TaskCallback taskCallback = (TaskCallback) obj;
        if (message.what != 10) {
            return;
        }
        taskCallback.execute();
    }
}
