/*
 * A Handler that delivers snapshot KPI events to a KpiListener held by the base class. Messages
 * with what 100 carry a SnapshotMessage and are turned into dispatchEvent calls, unless the
 * handler is paused.
 */
package app.kpi2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import event.model.EventType2;

import java.lang.ref.WeakReference;

public final class KpiProviderHandler extends ReferenceHandler {

    /**
     * While true, incoming messages are dropped, not queued, so events sent during a pause are
     * lost.
     */
    public boolean paused;


    public KpiProviderHandler(Object target, Looper looper, int handlerType) {
        super(target, looper, handlerType);
    }

    @Override
    public void handleTarget(Object o, Message message) {

        final KpiListener target = (KpiListener) o;
        if (this.paused || message.what != 100)
            return;
        // message.obj must be a SnapshotMessage, or this cast throws ClassCastException.
        final KpiProviderHandler.SnapshotMessage snapshotMessage = (KpiProviderHandler.SnapshotMessage) message.obj;
        // arg1 is an EventType2 ordinal and arg2 == 1 encodes a boolean flag. For example, arg1 0
        // selects the first enum constant.
        target.dispatchEvent(EventType2.values()[message.arg1], snapshotMessage.timestamp, message.arg2 == 1, snapshotMessage.event, snapshotMessage.snapshot);
    }

    @Override
    public boolean equals(Object o) {

        // Against another Handler, equality is identity, so two handlers for the same listener
        // never compare equal.
        if (o instanceof Handler)
            return this == o;
        return super.equals(o);
    }

    @Override
    public String toString() {

        // The target field is a WeakReference; get() returns null once the listener has been
        // collected.
        final KpiListener target = (KpiListener) ((WeakReference) this.target).get();
        if (target != null) {
            return "EQKpiProviderHandler{" +
                    "ID= " + target.getLabel() +
                    ", Events= " + target.getSubEvents() +
                    '}';
        }
        return "EQKpiProviderHandler{null}";
    }

    public static final class SnapshotMessage {

        public long timestamp;

        public EQKpiEventInterface event;

        public EQSnapshotKpi snapshot;
    }
}
