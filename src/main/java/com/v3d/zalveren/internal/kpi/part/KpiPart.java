package com.v3d.zalveren.internal.kpi.part;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * One part of a KPI record (radio, battery, Wi-Fi, technology ...), stored by ORMLite in a table
 * of its own and written into the formatted KPI.
 */
public abstract class KpiPart implements EQKpiInterface {
    private static final long serialVersionUID = 1L;

    public abstract int getId();

    public abstract String formatKpi();

    /** The part serialized under the "DATA" key, as a whole KPI is. */
    @Override
    public Bundle generateBundle() {
        Bundle data = new Bundle();
        data.putSerializable("DATA", this);
        return data;
    }
}
