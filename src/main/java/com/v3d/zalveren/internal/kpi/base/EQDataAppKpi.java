package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of the data application service (DATA_APP): the common parts only (data_app_kpi holds the
 * kpibase columns, and no part of its own is known).
 */
@DatabaseTable(tableName = "data_app_kpi")
public class EQDataAppKpi extends EQKpiBaseFull {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "data_app_id", generatedId = true)
    private int mId;

    /** Constructor needed by ORMLite. */
    public EQDataAppKpi() {
    }

    public EQDataAppKpi(KpiMode mode) {
        super(TestType.DATA_APP, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /** No service-specific columns. */
    @Override
    public String getFormattedKpi() {
        return null;
    }

    /** No duration of its own is known. */
    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public int getId() {
        return mId;
    }
}
