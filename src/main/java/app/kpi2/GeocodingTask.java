package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiBase;

/**
 * Looks up the address of a KPI's position and hands the filled GPS part (null when nothing was
 * found) to the result handler.
 */
public final class GeocodingTask implements Runnable {
    public final GeocodingProcessor geocoder;
    public final EQKpiBase kpi;
    public final GeocodingResultHandler handler;

    public GeocodingTask(GeocodingProcessor geocoder, EQKpiBase kpi, GeocodingResultHandler handler) {
        this.geocoder = geocoder;
        this.kpi = kpi;
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.onResult(this.geocoder.resolveAddress(this.kpi.getGpsInfos()));
    }
}
