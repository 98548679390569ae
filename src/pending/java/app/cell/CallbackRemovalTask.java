/*
 * Runnable that tells one callback every cell state of one map entry's monitor has gone, by
 * reporting those states as the old list and an empty new list.
 */
package app.cell;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import alerting.log.LogUtils;
import app.monitor.MonitorBase;

public final class CallbackRemovalTask implements Runnable {

    public final RadioInformationProvider notifier;

    public final RadioChangeCallback callback;

    public final Map.Entry entry;

    public CallbackRemovalTask(RadioInformationProvider notifier2, RadioChangeCallback callback2, Map.Entry entry2) {
        this.notifier = notifier2;
        this.callback = callback2;
        this.entry = entry2;
    }

    @Override
    public final void run() {
        MonitorBase iteratorHolder = this.notifier;
        RadioChangeCallback callback2 = this.callback;
        Map.Entry entry2 = this.entry;
        synchronized (iteratorHolder) {
            LogUtils.logVerbose(iteratorHolder.getTAG(), "[remove callback] Running");
            // toList copies cellStates, so the callback gets a snapshot later monitor changes do
            // not alter; a value that is not a CellMonitor makes the cast throw.
            callback2.onRadioChanged(CollectionsKt.toList(((CellMonitor) entry2.getValue()).cellStates), CollectionsKt.emptyList());
            Unit unit = Unit.INSTANCE;
        }
    }
}
