/*
 * Copies the GPS status code from the source step's gpsConfiguration onto a KPI's GPS part as a
 * GpsStatus value.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import gps.GpsStatus;
import step.Step2;

/**
 * The type Gps status updater.
 */
public final class GpsStatusUpdater {

    public final Step2 kpiSource;

    public GpsStatusUpdater(Step2 kpiSource) {
        this.kpiSource = kpiSource;
    }

    /**
     * A KPI without a GPS part is left untouched. Code 2 becomes DISABLE_BY_SERVER and 3 becomes
     * DISABLE_BY_USER. Every other code, for example 0 or 1, becomes UNKNOWN.
     */
    public void applyGpsStatus(EQKpiBase kpi) {
        EQGpsKpiPart gpsInfos = kpi.getGpsInfos();
        if (gpsInfos != null) {
            GpsStatus status;
            int gpsState = kpiSource.gpsConfiguration.status;
            switch (gpsState) {
                case 2:
                    status = GpsStatus.DISABLE_BY_SERVER;
                    break;
                case 3:
                    status = GpsStatus.DISABLE_BY_USER;
                    break;
                default:
                    status = GpsStatus.UNKNOWN;
                    break;
            }
            gpsInfos.setStatus(status);
        }
    }
}
