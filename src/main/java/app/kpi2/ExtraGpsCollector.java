package app.kpi2;

import android.os.Looper;

import com.v3d.abstractgls.activity.ActivityInformation;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.util.HashMap;

import alerting.log.LogUtils;
import app.location.client.LocationClient;
import app.location.client.LocationRequest;
import dorberen.GpsConfiguration;
import locationprovider.LocationFix;
import storage.KpiSaver;

/**
 * Collects the location (and activity) of a voice KPI with the voice provider's GPS settings: one
 * request per KPI, kept in taskByKpi so the provider can cancel it. When the request ends the KPI
 * is marked GPS-done and handed to the saver.
 */
public final class ExtraGpsCollector {

    public final GpsConfiguration gpsConfiguration;
    public final KpiProviderHost host;
    public final KpiSaver kpiSaver;
    public final Looper looper;
    /** The pending location request of each KPI. */
    public final HashMap<EQVoiceKpi, LocationRequest> taskByKpi = new HashMap<>();

    public ExtraGpsCollector(GpsConfiguration gpsConfiguration, KpiProviderHost host, KpiSaver kpiSaver, Looper looper) {
        this.gpsConfiguration = gpsConfiguration;
        this.host = host;
        this.kpiSaver = kpiSaver;
        this.looper = looper;
    }

    public void startCollection(final EQVoiceKpi kpi) {
        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Start extra GPS collection for " + kpi);
        LocationClient locationClient = host.kpiHelper.getCollector();
        LocationRequest request = locationClient.createRequest(
                gpsConfiguration.searchTime * 1000L,
                gpsConfiguration.accuracy,
                gpsConfiguration.activityEnabled,
                looper,
                new LocationRequest.LocationRequestCallback() {
                    @Override
                    public void onLocationInformation(LocationFix previousInformation, LocationFix currentInformation) {
                        EQGpsKpiPart gpsPart = kpi.getGpsInfos();
                        if (gpsPart != null) {
                            GpsStatusMapper.applyLocation(gpsPart, currentInformation);
                            kpi.setGpsInfos(gpsPart);
                        }
                    }

                    @Override
                    public void onActivityInformation(ActivityInformation activityInformation) {
                        EQActivityKpiPart activityPart = kpi.getActivity();
                        if (activityPart != null) {
                            ActivityPartMapper.fillActivityPart(activityPart, activityInformation);
                            kpi.setActivity(activityPart);
                        }
                    }

                    @Override
                    public void onRequestFinished(LocationRequest request, LocationFix locationInformation, ActivityInformation activityInformation) {
                        taskByKpi.remove(kpi);
                        kpi.setExtraGpsCollected(true);
                        KpiSaver.save(kpi, host.configManager);
                    }
                });
        taskByKpi.put(kpi, request);
        locationClient.addRequest(request);
    }
}
