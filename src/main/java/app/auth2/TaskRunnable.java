/*
 * Runnable whose size field selects one of two unrelated jobs, with arg cast to the type that job
 * expects. Case 0 clears Glide's disk cache for an AuthenticationManager's context; any other
 * value stops GPS-related collection for a ScoringScenario. A size paired with the wrong kind of
 * arg throws ClassCastException.
 */
package app.auth2;

import com.v3d.zalveren.internal.kpi.base.ScoringKpi;

import app.kpi2.KpiProviderHost;
import app.kpi2.ScoringScenario;
import app.test.KpiMode;
import app.location.client.LocationRequest;
import step.Step2;

public final class TaskRunnable implements Runnable {
    public final Object arg;
    public final int size;

    public TaskRunnable(Object arg, int size) {
        this.size = size;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int i = size;
        Object obj = arg;
        switch (i) {
            case 0:
                // Glide's disk cache clearing must not run on the main thread: it throws there.
                com.bumptech.glide.Glide.get(((AuthenticationManager) obj).getContext()).clearDiskCache();
                return;
            default:
                ScoringScenario scenario = (ScoringScenario) obj;
                Step2 step = scenario.eventConfig;
                KpiProviderHost kpiProviderHost = scenario.kpiManager;
                // Nothing happens when the scenario's GPS configuration is inactive.
                if (step.gpsConfiguration.isActive()) {
                    // In SSM mode the work is a LocationRequest stored in kpiSnapshots under this
                    // scoringKpi; it is cancelled if present, and the provider host is not asked
                    // to stop collecting.
                    if (scenario.scoringKpi.getMode() == KpiMode.SSM) {
                        ScoringKpi scoringKpi = scenario.scoringKpi;
                        LocationRequest request = (LocationRequest) scenario.kpiSnapshots.get(scoringKpi);
                        if (request != null) {
                            request.cancel();
                            return;
                        }
                        return;
                    }
                    // Other modes stop both the GPS info and the activity collection on the
                    // provider host.
                    kpiProviderHost.stopCollecting(scenario.scoringKpi.getGpsInfos());
                    kpiProviderHost.stopCollecting(scenario.scoringKpi.getActivity());
                    return;
                }
                return;
        }
    }
}
