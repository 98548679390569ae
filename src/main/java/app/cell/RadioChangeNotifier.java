/*
 * Runnable that reports one radio change, an old and a new list captured at construction, to every
 * callback the provider holds, under the provider's lock.
 */
package app.cell;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import alerting.log.LogUtils;
import app.monitor.MonitorBase;

public final class RadioChangeNotifier implements Runnable {

    public final RadioInformationProvider provider;

    public final List oldList;

    public final List newList;

    public RadioChangeNotifier(RadioInformationProvider provider2, List oldList2, List newList2) {
        this.provider = provider2;
        this.oldList = oldList2;
        this.newList = newList2;
    }

    @Override
    public final void run() {
        MonitorBase iteratorHolder = this.provider;
        List list = this.oldList;
        List list2 = this.newList;
        // Each callback runs while the provider's lock is held, so any other code synchronized on
        // the provider waits until the whole loop returns.
        synchronized (iteratorHolder) {
            LogUtils.logVerbose(iteratorHolder.getTAG(), "[radio changed] Running with " + list.size() + " to " + list2.size());
            for (RadioChangeCallback callback : (Set<RadioChangeCallback>) iteratorHolder.getCallbacks()) {
                callback.onRadioChanged(list, list2);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
