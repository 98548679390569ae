package com.v3d.zalveren.internal.kpi.part;

import java.io.Serializable;

/**
 * One part of a KPI record (radio, battery, Wi-Fi, technology ...), stored by ORMLite in a table
 * of its own and written into the formatted KPI.
 */
public abstract class KpiPart implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract int getId();

    public abstract String formatKpi();
}
