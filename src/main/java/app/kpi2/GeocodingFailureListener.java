/*
 * Error handler for geocoding one KPI. On failure it logs a warning and removes that KPI from the
 * manager's pending list.
 */
package app.kpi2;

import alerting.log.LogUtils;
import com.v3d.zalveren.internal.kpi.EQKpiBase;

public final class GeocodingFailureListener implements CancellableExecutor.ErrorHandler {
    public final GeocodingManager owner;
    public final EQKpiBase kpi;

    public GeocodingFailureListener(GeocodingManager geocodingExecutor, EQKpiBase eQKpiBase) {
        this.owner = geocodingExecutor;
        this.kpi = eQKpiBase;
    }

    @Override
    public final void onError(Exception exception) {
        LogUtils.logWarning("V3D-EQ-GEOCODING", "Failed ! Let the KPI in the queue : %" + exception.getMessage());
        GeocodingManager owner = this.owner;
        owner.pendingKpis.remove(kpi);
        // getClass only dereferences callback, so a null callback throws a NullPointerException.
        // Nothing is invoked on it.
        owner.callback.getClass();
    }
}
