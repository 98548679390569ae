/*
 * Immutable record tying one KPI event to a timestamp and to the snapshot KPI taken with it.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

public final class EventSnapshot {

    public final EQKpiEventInterface event;
    /**
     * Kept as passed; the unit is whatever the caller used.
     */
    public final long timestamp;
    public final EQSnapshotKpi snapshot;

    /**
     * @noinspection UnusedDeclaration
     */
    public EventSnapshot(EQKpiEventInterface eQKpiEventInterface, long j, EQSnapshotKpi eQSnapshotKpi) {
        this.event = eQKpiEventInterface;
        this.timestamp = j;
        this.snapshot = eQSnapshotKpi;
    }
}
