package com.v3d.zalveren.internal.plugin;

import app.test.KpiMode;
import app.test.TestType;
import cube.CubeInput;

/**
 * A plugin of the agent that decides which tests may start (StartGate) and which KPIs are kept
 * (KpiSpooler): one accepting plugin is enough. Every plugin then enriches each kept KPI.
 */
public interface KpiEnrichmentPlugin extends Plugin {
    boolean shouldStartTest(TestType testType, KpiMode mode);

    boolean shouldSaveKpi(CubeInput kpi);

    void enrich(CubeInput kpi);
}
