package app.auth2;

import android.os.Looper;

import com.v3d.zalveren.internal.kpi.base.ScoringKpi;

import app.kpi2.KpiProviderHost;
import app.kpi2.ScoringScenario;
import app.kpi2.ScoringScenarioHolder;
import app.scenario.ScenarioStep;
import app.test.KpiMode;
import app.location.client.LocationRequest2;
import steps.Step2;
import util.ThreadAssertions;

public final class TaskRunnable implements Runnable {
    public final Object arg;
    public final int size;

    public TaskRunnable(Object arg, int size) {
        this.size = size;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // size selects the action: 0 clears the image cache, and any other value stops KPI
        // collection.
        int i = size;
        Object obj = arg;
        switch (i) {
            case 0:
                com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.a(((AuthenticationManager) obj).context);
                glide.getClass();
                char[] chars = ThreadAssertions.CHARS;
                // This clearing must not run on the main thread. If it does, it throws instead of
                // blocking the UI.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glide.a.f.a().clear();
                return;
            default:
                ScoringScenarioHolder holder = (ScoringScenarioHolder) obj;
                ScoringScenario scenario = holder.scenario;
                Step2 step = scenario.eventConfig;
                KpiProviderHost kpiProviderHost = scenario.kpiManager;
                // Does nothing when the step's settings are disabled.
                if (((ScenarioStep) step).settings.isEnabled()) {
                    // In SSM mode only the location request recorded for this KPI is stopped, if
                    // there is one. In every other mode, GPS and activity collection are stopped
                    // through the provider host.
                    if (scenario.scoringKpi.getMode() == KpiMode.SSM) {
                        ScoringKpi scoringKpi = scenario.scoringKpi;
                        LocationRequest2 request = (LocationRequest2) scenario.kpiSnapshots.get(scoringKpi);
                        if (request != null) {
                            request.stop();
                            return;
                        }
                        return;
                    }
                    kpiProviderHost.stopCollecting(scenario.scoringKpi.getGpsInfos());
                    kpiProviderHost.stopCollecting(scenario.scoringKpi.getActivity());
                    return;
                }
                return;
        }
    }
}
