/*
 * Holds the results of one shooter KPI and decides whether that KPI should be kept for post
 * processing.
 */
package app.kpi2;

import alerting.log.LogUtils;
import mscore.MScoreResponse;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;

public final class KpiPostProcessingFilter {

    public ParameterReader shooterResult;
    public ShooterKpiPart shooterKpiPart;
    public MScoreResponse resultResponse;
    public String tag;
    public String label;

    /**
     * Without a response, the KPI is dropped only when the end id is 2; with a response, codes 1,
     * 2, 6 and 7 drop it. For example, a null response with end id 3 returns true. shooterKpiPart
     * must be set, because the log line reads it before any check.
     */
    public final boolean shouldKeepForPostProcessing() {
        LogUtils.logVerbose("V3D-KPI-POSTPROCESSING", "Should keep kpi for post processing ? resultResponse = " + resultResponse +", endId = "+ shooterKpiPart.getEndId()  + ", shooterResult = " + shooterResult);
        if (resultResponse == null) {
            if (shooterKpiPart.getEndId() == 2) {
                return false;
            }
        } else if (resultResponse.code == 1 || resultResponse.code == 6 || resultResponse.code == 7 || resultResponse.code == 2) {
            return false;
        }
        return true;
    }

}
