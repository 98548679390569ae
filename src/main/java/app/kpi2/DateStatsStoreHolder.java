/*
 * Carries one DateStatsStore, given at construction, in a final field.
 */
package app.kpi2;

import app.stats2.DateStatsStore;

public final class DateStatsStoreHolder {
    public final DateStatsStore service;

    public DateStatsStoreHolder(DateStatsStore service) {
        this.service = service;
    }

}
