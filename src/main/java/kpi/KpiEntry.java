package kpi;

/**
 * Marker of the KPIs the cube tables count among their events (EQFtpKpi); CubeEventRecorder and
 * TechnoTable accept a SessionMarker that carries it.
 */
public interface KpiEntry {
}
