package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQConnectionKpiPart;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of one data connection (CONNECTION service) followed by ConnectionTracker: the common parts
 * and the connection part ConnectionKpiPopulator fills when the connection ends.
 */
@DatabaseTable(tableName = "connection_kpi")
public class EQConnectionKpi extends EQKpiBaseFull {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "connection_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "connection_kpipart", canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references connection_kpipart (connection_part_id) on delete cascade")
    private EQConnectionKpiPart mConnectionKpiPart = new EQConnectionKpiPart();

    /** Constructor needed by ORMLite. */
    public EQConnectionKpi() {
    }

    public EQConnectionKpi(KpiMode mode) {
        super(TestType.CONNECTION, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQConnectionKpiPart getConnectionKpiPart() {
        return mConnectionKpiPart;
    }

    public void setConnectionKpiPart(EQConnectionKpiPart connectionKpiPart) {
        mConnectionKpiPart = connectionKpiPart;
    }

    @Override
    public String getFormattedKpi() {
        return mConnectionKpiPart.formatKpi();
    }

    /** The session time of the connection, 0 when unknown. */
    @Override
    public long getDuration() {
        return mConnectionKpiPart.getSessionTime() == null ? 0L : mConnectionKpiPart.getSessionTime();
    }

    @Override
    public int getId() {
        return mId;
    }
}
