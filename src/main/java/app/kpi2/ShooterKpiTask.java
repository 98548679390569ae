package app.kpi2;

import com.v3d.zalveren.internal.kpi.base.ShooterKpi;

import app.location.client.LocationRequest;
import app.test.KpiMode;

/**
 * Ends the GPS and activity collection of a shooter run's KPI when its step collects GPS: an SSM
 * KPI has its pending location request cancelled, other modes stop collecting through the
 * provider host (as BaseScenario does when it publishes with stopCollection).
 */
public final class ShooterKpiTask implements Runnable {
    public final ShooterKpiListener listener;

    public ShooterKpiTask(ShooterKpiListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ShooterScenario scenario = listener.kpiSession;
        ShooterKpi kpi = scenario.shooterKpi;
        if (scenario.eventConfig.gpsConfiguration.isActive()) {
            if (kpi.getMode() == KpiMode.SSM) {
                LocationRequest request = scenario.kpiSnapshots.get(kpi);
                if (request != null) {
                    request.cancel();
                }
            } else {
                scenario.kpiManager.stopCollecting(kpi.getGpsInfos());
                scenario.kpiManager.stopCollecting(kpi.getActivity());
            }
        }
    }
}
