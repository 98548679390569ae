package app.test;

/**
 * Service mode a KPI or scenario runs in. Stored and sent by ordinal (KpiMode.values()[index]), so
 * the declaration order must stay as it is.
 */
public enum KpiMode {
    SSM,
    OCM,
    SLM
}
