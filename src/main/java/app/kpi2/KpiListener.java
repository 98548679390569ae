package app.kpi2;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

import event.model.EventType2;

// Listens to KPI events
public interface KpiListener {

    // knowing which events you're listening
    HashSet<EventType2> getSubEvents();

    //dispatched event
    void dispatchEvent(EventType2 event, long period, boolean anonymousAllowed, EQKpiEventInterface currentKpi, EQSnapshotKpi currentSnapshotKpi);

    /**
     * Text identifying this listener; the interface sets no format or uniqueness rule.
     */
    String getLabel();
}
