/*
 * Holds the shared DURATION query, formatted by ConstantPool.timeZoneHolder, defaulting to 0L.
 */
package app.kpi2;

public abstract class DurationKpis {

    /**
     * The duration kpi
     */
    public static final DurationKpi DURATION = new DurationKpi("DURATION", ConstantPool.timeZoneHolder, 0L);

}
