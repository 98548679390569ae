package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.part.EQNetstatKpiPart;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of one network session (NETSTAT service) NetworkConnectivitySession generates: the common
 * parts from its start and end snapshots and the netstat part.
 */
@DatabaseTable(tableName = "netstat_kpi")
public class EQNetstatKpi extends EQKpiBase {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "netstat_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "netstat_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references netstat_kpipart (netstat_part_id) on delete cascade")
    private EQNetstatKpiPart mNetstatKpiPart = new EQNetstatKpiPart();

    /** Constructor needed by ORMLite. */
    public EQNetstatKpi() {
    }

    public EQNetstatKpi(KpiMode mode) {
        super(TestType.NETSTAT, mode);
    }

    public EQNetstatKpi(KpiMode mode, EQNetstatKpiPart netstatKpiPart) {
        super(TestType.NETSTAT, mode);
        mNetstatKpiPart = netstatKpiPart;
    }

    public EQNetstatKpiPart getNetstatKpiPart() {
        return mNetstatKpiPart;
    }

    public void setNetstatKpiPart(EQNetstatKpiPart netstatKpiPart) {
        mNetstatKpiPart = netstatKpiPart;
    }

    @Override
    public String getFormattedKpi() {
        return mNetstatKpiPart.formatKpi();
    }

    /** The session time in milliseconds (the part holds seconds), 0 when unknown. */
    @Override
    public long getDuration() {
        return mNetstatKpiPart.getSessionTime() == null ? 0L : mNetstatKpiPart.getSessionTime() * 1000L;
    }

    @Override
    public int getId() {
        return mId;
    }
}
