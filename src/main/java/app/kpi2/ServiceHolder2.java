package app.kpi2;

import app.stats2.DateStatsStore;

/**
 * Holds a single DateStatsStore, set once at construction and never reassigned.
 */
public final class ServiceHolder2 {
    public final DateStatsStore service;

    public ServiceHolder2(DateStatsStore service) {
        this.service = service;
    }

}
