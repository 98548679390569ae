package scenario

import app.test.KpiMode
import com.v3d.zalveren.internal.kpi.EQKpiBase

/**
 * Completion of the location and activity collection that [BaseScenario.attachActivityAndGps]
 * started for [kpi]. An SSM KPI is sent here (publishing only ended its collection), under the
 * same termination-code rule as publishKpiWithTimestamp; other modes were already sent.
 */
class ActivityAndGpsCompletion(private val scenario: BaseScenario, private val kpi: EQKpiBase) : Runnable {
    override fun run() {
        scenario.kpiSnapshots.remove(kpi)
        if (kpi.mode == KpiMode.SSM) {
            scenario.kpiManager.stopCollecting(kpi.gpsInfos)
            scenario.kpiManager.stopCollecting(kpi.activity)
            if (!KpiTerminationHelper.isTerminationCodeFive(kpi) || !scenario.kpiFilterHelper.enabled) {
                scenario.sendResult(kpi)
            }
        }
    }
}
