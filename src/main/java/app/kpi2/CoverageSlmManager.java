/*
 * Holds an SLM-mode coverage KPI for a provider host and starts it through KpiRecorder.
 */
package app.kpi2;

import alerting.log.LogUtils;

import app.test.KpiMode;

import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

/**
 * The type Coverage slm manager.
 */
public final class CoverageSlmManager {

    public EQWiFiKpiPart wifiKpi;
    public final KpiProviderHost kpiSource;
    public EQCoverageKpi coverageKpi;
    public boolean started = false;

    public CoverageSlmManager(KpiProviderHost _kpiSource) {
        this.kpiSource = _kpiSource;
        this.coverageKpi = new EQCoverageKpi(KpiMode.SLM);
    }

    /**
     * Each call replaces the KPI with a fresh SLM instance. It then records its start parts,
     * passing the current time for both timestamps and -1 as the third value.
     */
    public void startSlmCoverage() {
        LogUtils.logInfo("ACME-EQ-COVERAGE-SLM", "start");
        coverageKpi = new EQCoverageKpi(KpiMode.SLM);
        KpiRecorder.getInstance().addStartParts(coverageKpi, System.currentTimeMillis(), System.currentTimeMillis(), -1, kpiSource);
    }
}
