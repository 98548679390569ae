/*
 * Starts SLM coverage measurement for one SIM slot. Each start replaces the held EQCoverageKpi
 * with a fresh one and registers it with the KpiRecorder singleton, stamped with the current time
 * and the slot index, and routed to the given KpiProviderHost.
 */
package app.kpi2;

import app.sim.SimIdentifier;
import app.test.KpiMode;

import logging.Logger;

import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;

public final class CoverageKpiTracker {

	public final SimIdentifier kpiContext;
	public final KpiProviderHost resultSink;
	public EQCoverageKpi coverageKpi;
	public EQRadioKpiPart radioKpiPart;
	public boolean started = false;

	public CoverageKpiTracker(SimIdentifier kpiContext, KpiProviderHost resultSink) {
		this.kpiContext = kpiContext;
		this.resultSink = resultSink;

		// The constructor's KPI is discarded by the first startSlmCoverage, which builds its own.
		this.coverageKpi = new EQCoverageKpi(KpiMode.SLM);
	}


	public final void startSlmCoverage() {

		SimIdentifier context = this.kpiContext;

		Logger.f("V3D-EQ-COVERAGE-SLM", "[" + context.slotIndex + "] start");

		// Replaced on each start, so a tracker holds only the latest KPI.
		coverageKpi = new EQCoverageKpi(KpiMode.SLM);

		// Add kpi to be produced
		KpiRecorder.getInstance().addStartPartsIndexed(coverageKpi, System.currentTimeMillis(), System.currentTimeMillis(), 0, context.slotIndex, this.resultSink);

	}
}
