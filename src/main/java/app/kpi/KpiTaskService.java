/*
 * Scenario whose executeStep first reports the step as ready through the base class, then asks the
 * spooler taken from the manager registry to send all its KPIs. Whatever the outcome, it ends the
 * step with onKpiFinished(null, -1). Its step list holds just DataType2.DATA, and each factory or
 * test hook returns null or false, so the base scenario never receives a KPI object from this
 * class.
 */
package app.kpi;

import android.content.Context;
import android.os.Looper;

import app.error.TestCodeException;
import app.error.TestErrorException;
import app.scenario.DefaultScenario;
import app.test.KpiMode;

import com.v3d.zalveren.internal.kpi.EQKpiBase;

import privacy.anonymous.AnonymousFilter2;

import app.kpi2.KpiProviderHost;
import app.kpi2.KpiSpooler;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ProbeListener;

import data.DataType2;

import scenario.BaseScenario;
import scenario.KpiTerminationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A scenario with a single DATA step that only flushes spooled KPIs. It does not wait for radio
 * information and never creates a KPI of its own.
 */
public final class KpiTaskService extends BaseScenario {
    /**
     * Spooler taken from the registry once at construction; executeStep calls it directly, so it
     * must be non-null by then.
     */
    public final KpiSpooler session;

    public KpiTaskService(Context context, DefaultScenario defaultScenario, AnonymousFilter2 anonymousFilter2, KpiTerminationHelper kpiTerminationHelper, ManagerRegistry2 managerRegistry2, KpiProviderHost kpiProviderHost, List kpiPriorities, Looper looper) {
        super(context, defaultScenario, kpiTerminationHelper, managerRegistry2, kpiProviderHost, anonymousFilter2, kpiPriorities, looper);
        this.session = managerRegistry2.getSpoolerManager();
    }

    /**
     * Reports false for any test string.
     */
    @Override
    public final boolean runTest(String str) {
        return false;
    }

    @Override
    public final boolean shouldWaitForRadio() {
        return false;
    }

    @Override
    public final ArrayList getStepList() {
        // A new list on each call, so changes a caller makes do not carry over to later calls.
        KpiTypeList arrayList = new KpiTypeList();
        arrayList.add(DataType2.DATA);
        return arrayList;
    }

    @Override
    public final EQKpiBase createKpi(KpiMode kpiMode, long j, int i, String str) {
        return null;
    }

    @Override
    public final EQKpiBase createSnapshotKpi(KpiMode kpiMode, long j, int i, String str) {
        return null;
    }

    @Override
    public final void executeStep(KpiMode kpiMode, long j, int i) {
        // Readiness is reported before the flush starts, so even a spooler that calls back at once
        // finishes the step only after it is marked ready.
        onScenarioStepReady2();
        // every callback ends the step without a KPI
        ProbeListener probeListener = new ProbeListener() {
            @Override
            public final void onComplete() {
                KpiTaskService.this.onKpiFinished(null, -1);
            }

            @Override
            public final void onFailure(TestErrorException error) {
                KpiTaskService.this.onKpiFinished(null, -1);
            }

            @Override
            public final void onError(TestCodeException failure) {
                KpiTaskService.this.onKpiFinished(null, -1);
            }

            @Override
            public final void onSuccess() {
                KpiTaskService.this.onKpiFinished(null, -1);
            }
        };
        // The listener is handed to the spooler here; which of its four callbacks runs depends on
        // the spooler, but all four end the step the same way.
        this.session.sendAllKpis2(probeListener, false);
    }
}
