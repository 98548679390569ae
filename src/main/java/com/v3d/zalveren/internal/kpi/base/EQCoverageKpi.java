package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of the radio coverage seen at one moment (COVERAGE service): only the common parts, whose
 * radio start and end columns EQKpiBaseFull writes as technology keys.
 */
@DatabaseTable(tableName = "coverage_kpi")
public class EQCoverageKpi extends EQKpiBaseFull {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "coverage_id", generatedId = true)
    private int mId;

    /** Constructor needed by ORMLite. */
    public EQCoverageKpi() {
    }

    public EQCoverageKpi(KpiMode mode) {
        super(TestType.COVERAGE, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /** A copy of a coverage KPI, e.g. one per SIM of the same measurement. */
    public EQCoverageKpi(EQCoverageKpi base) {
        super(base);
    }

    @Override
    public EQCoverageKpi clone() {
        return new EQCoverageKpi(this);
    }

    /** No service-specific columns. */
    @Override
    public String getFormattedKpi() {
        return null;
    }

    /** A coverage measurement is a snapshot and has no duration. */
    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public int getId() {
        return mId;
    }
}
