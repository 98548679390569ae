/*
 * Abstract Android Handler bound to the given Looper that also serves as a StatsSink. Subclasses
 * implement handleEvent, which takes a message type, two SimNetworkState values and a latch
 * holder.
 */
package app.kpi2;

import android.os.Handler;
import android.os.Looper;

import app.volume.CountDownLatchHolder;
import stats.SimNetworkState;
import stats.StatsSink;

public abstract class EventHandler extends Handler implements StatsSink {
    public abstract void handleEvent(int messageType, SimNetworkState conflict, SimNetworkState resolution, CountDownLatchHolder latchHolder);

    public EventHandler(Looper looper) {
        super(looper);
    }
}
