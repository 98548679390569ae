/*
 * Orders event snapshots by handing each comparison to EQNetworkKpiPart.compareSnapshots, so the
 * ordering rule lives there.
 */
package com.v3d.zalveren.internal.kpi.part;

import java.util.Comparator;

import event.model.EventSnapshot;

public final class NetworkKpiPartComparator implements Comparator<EventSnapshot> {
    @Override
    public final int compare(EventSnapshot eventSnapshot, EventSnapshot eventSnapshot2) {
        return EQNetworkKpiPart.compareSnapshots(eventSnapshot, eventSnapshot2);
    }
}
