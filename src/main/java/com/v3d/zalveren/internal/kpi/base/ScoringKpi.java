package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.table.DatabaseTable;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of a scoring (mScore) test: the shooter KPI's parts under the SCORING service.
 */
@DatabaseTable(tableName = "scoring_kpi")
public class ScoringKpi extends ShooterKpi {
    private static final long serialVersionUID = 1L;

    /** Constructor for OrmLite. */
    @Deprecated
    public ScoringKpi() {
    }

    public ScoringKpi(KpiMode mode) {
        super(TestType.SCORING, mode);
    }
}
