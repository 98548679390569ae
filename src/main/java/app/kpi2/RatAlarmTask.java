package app.kpi2;

import app.sim.SimIdentifier;
import app.tbm.rat.TbmRatDataHandler;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import alerting.log.LogUtils;
import network.EQSimStatus;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * This task is used to ask for a RAT alarm for each monitor in the current task
 *
 */
public final class RatAlarmTask implements ExecutableTask {

    public final KpiRecorder kpiHelper;
    public final ArrayList<TbmRatDataHandler> tasks;
    public final KpiProviderHost deviceInfo;

    public RatAlarmTask(ArrayList<TbmRatDataHandler> tasks, KpiRecorder kpiHelper, KpiProviderHost deviceInfo) {
        this.tasks = tasks;
        this.kpiHelper = kpiHelper;
        this.deviceInfo = deviceInfo;
    }

    /**
     * @see ExecutableTask#executeTask(ResultHandler)
     */
    @Override
    public void executeTask(final ResultHandler handler) {
        LogUtils.logInfo("EXAMPLE-EQ-TBM", "Executing RAT Alarm Task");

        // The list of results
        ArrayList<Future> futures = new ArrayList<>();

        for (TbmRatDataHandler tbmMonitor : tasks) {
            EQSnapshotKpi snapshotKpi = new EQSnapshotKpi();
            SimIdentifier monitorConfig = tbmMonitor.monitorConfig;

            // Fill the snapshot for the monitor's index
            kpiHelper.addSnapshotIndexed(snapshotKpi, monitorConfig.slotIndex, deviceInfo);

            // Extract the sim
            EQSimKpiPart sim = snapshotKpi.getSimInfo();
            // A null slot number fails the slot 0 test, leaving only the bearer check.
            Integer slotId = sim.getSlotNumber();

            // Only a READY SIM triggers an alarm, and only on slot 0 or on a non-WiFi bearer. For
            // example, slot 1 on WiFi is skipped.
            if ((sim.getProtoStatus() == EQSimStatus.READY) && ((slotId != null && slotId == 0) || snapshotKpi.getTechnologyInfo().getTechnologyBearer() != EQNetworkType.WIFI)) {
                Future<?> result = tbmMonitor.onAlarm(snapshotKpi);
                futures.add(result);
            }
        }

        // Wait for each result !
        for (Future future : futures) {
            try {
                // Blocks with no timeout until each alarm finishes. A failure is logged and the
                // remaining futures are still awaited.
                future.get();
            } catch (Exception e) {
                LogUtils.logError("EXAMPLE-EQ-TBM", "Exception raised (" + e + ")");
            }
        }

        // Called once after all alarms finish, even if no monitor qualified.
        handler.onResult(this);
    }

    /**
     * @see ExecutableTask#stop()
     */
    @Override
    public void stop() {

    }
}
