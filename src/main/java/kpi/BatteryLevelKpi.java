package kpi;

/**
 * Marker of the battery level change event (BatteryLevelChangedEvent), beside its KPI event interface.
 */
public interface BatteryLevelKpi {
}
