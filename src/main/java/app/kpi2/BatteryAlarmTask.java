package app.kpi2;

import app.battery.tbm.TbmBatterySession;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import alerting.log.LogUtils;

/**
 * Battery alarm task: records a snapshot KPI and hands it to the battery session.
 *
 */
public final class BatteryAlarmTask implements ExecutableTask {

    /**
     * Tbm Battery session
     */
    public final TbmBatterySession service;

    /**
     * Kpi snapshot provider
     */
    public final KpiRecorder kpiSnapshotProvider;

    /**
     * Scheduler to fill kpi
     */
    public final KpiProviderHost scheduler;

    public BatteryAlarmTask(TbmBatterySession service, KpiRecorder kpiSnapshotProvider, KpiProviderHost scheduler) {
        this.service = service;
        this.kpiSnapshotProvider = kpiSnapshotProvider;
        this.scheduler = scheduler;
    }

    /**
     * Nothing to cancel; executeTask finishes its work before returning.
     */
    @Override
    public final void stop() {
        //Do nothing
    }

    @Override
    public final void executeTask(ResultHandler resultHandler) {
        LogUtils.logInfo("ACME-EQ-TBM", "Executing Battery Alarm Task");

        // Any exception, including one from waiting on the alarm result, is only logged; the task
        // does not rethrow.
        try {
            // Load info snapshot
            TbmMonitor service = this.service;
            EQSnapshotKpi snapshot = new EQSnapshotKpi();
            KpiRecorder.addSnapshot(snapshot, scheduler);
            // Hand the snapshot to the battery session and wait for it
            service.onAlarm(snapshot).get();
        } catch (Exception e) {
            LogUtils.logWarning("ACME-EQ-TBM", "Exception raised ("+e+")");
        }
        // Outside the try block, so the handler is notified whether the alarm succeeded or failed.
        resultHandler.onResult(this);
    }

}
