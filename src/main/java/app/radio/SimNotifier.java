/*
 * Runnable that delivers a SIM list change captured when it was constructed. When run, it logs the
 * monitor and both lists. Then, inside a block synchronized on the monitor, it stores a mutable
 * copy of the updated list as the provider's subscriptions and passes both lists to each callback
 * the provider returns.
 */
package app.radio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import alerting.log.LogUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class SimNotifier implements Runnable {
    public final List<SimInfo> cached;
    public final ArrayList<SimInfo> updated;
    public final SimProvider provider;
    public final SubscriptionChangeListener monitor;

    public SimNotifier(SimProvider provider, SubscriptionChangeListener monitor, List<SimInfo> cached, ArrayList<SimInfo> updated) {
        this.provider = provider;
        this.monitor = monitor;
        this.cached = cached;
        this.updated = updated;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LogUtils.logVerbose(this.provider.getTAG(), this.monitor + " onSimInformationsChanged(" + this.cached + ", " + this.updated + ")");
        SimProvider simProvider = this.provider;
        // Locking the monitor makes the subscription swap and the callback loop one step for any
        // other code synchronized on the same object.
        synchronized (this.monitor) {
            simProvider.setSubscriptions(CollectionsKt.toMutableList((Collection) this.updated));
            // Each callback is cast to SimListener, so a callback of another type throws
            // ClassCastException after the subscriptions are already set.
            Iterator it = simProvider.getCallbacks().iterator();
            while (it.hasNext()) {
                ((SimListener) it.next()).onSimsChanged(this.cached, this.updated);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
