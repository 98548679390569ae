package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import alerting.log.LogUtils;

/**
 * Ends the geocoding of one KPI: the address found (if any) goes into its GPS part, the KPI is
 * marked sent and updated in the result database, leaves both geocoding lists and is spooled.
 */
public final class GeocodingResultHandler {
    public final GeocodingManager manager;
    public final EQKpiBase kpi;

    public GeocodingResultHandler(GeocodingManager manager, EQKpiBase kpi) {
        this.manager = manager;
        this.kpi = kpi;
    }

    public final void onResult(EQGpsKpiPart geocoded) {
        LogUtils.logInfo("V3D-EQ-GEOCODING", "Geocoding done : " + geocoded);
        if (geocoded != null) {
            this.kpi.setGpsInfos(geocoded);
        }
        this.kpi.setSent(true);
        synchronized (this.manager) {
            this.manager.pendingKpis.remove(this.kpi);
            this.manager.geocodingQueue.remove(this.kpi);
        }
        ResultManager results = (ResultManager) this.manager.serviceManager.managers.get("results_manager");
        if (results != null) {
            results.updateKpi(this.kpi);
        }
        this.manager.callback.saveKpi2(this.kpi);
    }
}
