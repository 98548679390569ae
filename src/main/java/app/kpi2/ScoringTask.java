package app.kpi2;

import android.os.Handler;

import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.StringValue;

import app.location.client.LocationRequest;
import app.rx.BaseObservable;
import app.test.KpiMode;
import gateway3.RawGateway;
import step.Step2;
import tracker.FollowUpData;
import tracker.ScoringConfiguration;

/**
 * Finishes a scoring KPI run when its ScanThread reports the outcome, as ShooterKpiListener does
 * for shooter steps, then reports to the scenario's handler4 with what code 2. Score updates go to
 * the scenario's raw data.
 */
public final class ScoringTask implements ScoreComputationListener {
    public final ScoringScenario scenario;
    /**
     * When server selection answered (onTimedStatus); the service access is measured up to it.
     */
    public final long startTime;
    public final long scenarioStart;
    public final int stepId;

    public ScoringTask(ScoringScenario scenario, long startTime, long scenarioStart, int stepId) {
        this.scenario = scenario;
        this.startTime = startTime;
        this.scenarioStart = scenarioStart;
        this.stepId = stepId;
    }

    @Override
    public final void onScoreUpdate(int type, int state, MScoreRawData update) {
        scenario.postRawData(type, state, update);
    }

    @Override
    public final void onStateChanged(KpiPostProcessingFilter filter, boolean aborted) {
        ScoringScenario scoringScenario = this.scenario;
        Handler handler = scoringScenario.handler4;
        KpiProviderHost kpiProviderHost = scoringScenario.kpiManager;
        Step2 step2 = scoringScenario.eventConfig;
        app.scenario.ScoringScenario config = (app.scenario.ScoringScenario) step2;
        ScoringKpi scoringKpi = scoringScenario.scoringKpi;
        // An aborted run is not filled or saved: collection stops and code 2 goes out with no KPI.
        if (aborted) {
            stopLocation(scoringKpi);
            kpiProviderHost.stopCollecting(scoringKpi.getNetworkInfos());
            scoringScenario.stopWifiScan();
            handler.sendMessage(handler.obtainMessage(2, 0, -1, null));
            return;
        }
        ShooterKpiPart shooterKpiPart = filter.shooterKpiPart;
        scoringKpi.setShooterKpiPart(shooterKpiPart);
        // Service access runs from the scenario's creation to the server selection answer. It is
        // skipped when no time was given or the end id is 2.
        if (startTime > 0 && shooterKpiPart.getEndId().intValue() != 2) {
            scoringKpi.getShooterKpiPart().setServiceAccess(startTime - scoringScenario.createdAt);
        }
        kpiProviderHost.fillKpi(scoringKpi.getIpAddressKpiPart());
        kpiProviderHost.fillKpi(scoringKpi.getBeaconKpiPart());
        boolean cpeScan = false;
        try {
            cpeScan = Boolean.parseBoolean(config.parameters.get("cpescan"));
        } catch (Exception unused) {
        }
        if (cpeScan) {
            RawGateway rawGateway = kpiProviderHost.fillBribeNex(config.getCpeList());
            EQWiFiKpiPart wifiPart = new EQWiFiKpiPart();
            kpiProviderHost.fillKpi(wifiPart);
            // A gateway reading older than this step's start belongs to an earlier step.
            if (rawGateway != null && rawGateway.mTimestamp >= scoringScenario.startTime3) {
                scoringKpi.setBribeNexPart(scoringScenario.latencyHelper.create(rawGateway, BaseObservable.getHostAddressNoScope(wifiPart.getPrivateIp())));
            }
        }
        kpiProviderHost.stopCollecting(scoringKpi.getNetworkInfos());
        KpiRecorder.addEndParts(scoringKpi, kpiProviderHost);
        if (scoringKpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI) && config.isWifiScan()) {
            int rssi24Threshold = -70;
            int rssi5Threshold = -70;
            int sinr24Threshold = 15;
            int sinr5Threshold = 15;
            try {
                rssi24Threshold = Integer.parseInt(config.parameters.get("ci_rssi_24ghz_threshold"));
            } catch (Exception unused) {
            }
            try {
                rssi5Threshold = Integer.parseInt(config.parameters.get("ci_rssi_5ghz_threshold"));
            } catch (Exception unused) {
            }
            try {
                sinr24Threshold = Integer.parseInt(config.parameters.get("ci_sinr_24ghz_threshold"));
            } catch (Exception unused) {
            }
            try {
                sinr5Threshold = Integer.parseInt(config.parameters.get("ci_sinr_5ghz_threshold"));
            } catch (Exception unused) {
            }
            kpiProviderHost.fillWifiAccessPointsKpi(scoringKpi.getWifiAccessPointsEnd(), config.getWifiChannels(), rssi24Threshold, rssi5Threshold, sinr24Threshold, sinr5Threshold, false);
        }
        scoringScenario.stopWifiScan();
        // A KPI kept for post-processing is saved to a follow-up file instead of being published.
        if (filter.shouldKeepForPostProcessing()) {
            FollowUpData.Builder kpiMessageBuilder = new FollowUpData.Builder();
            kpiMessageBuilder.kpi = new ShooterKpiPojoAdapter().generateProtocolBufferFromKpi(scoringKpi);
            ScoringConfiguration.Builder kpiRecordBuilder = new ScoringConfiguration.Builder();
            kpiRecordBuilder.samples = new StringValue.Builder().value(filter.tag).build();
            kpiRecordBuilder.scenario = new StringValue.Builder().value(StepConfigSerializer.serialize(scoringScenario.scoringRequest)).build();
            kpiRecordBuilder.retryCount = 0;
            kpiRecordBuilder.url = filter.label;
            kpiRecordBuilder.timeout = 10000;
            kpiRecordBuilder.maxRetries = 5;
            kpiRecordBuilder.gpsEnabled = new BoolValue.Builder().value(step2.gpsConfiguration.isActive()).build();
            kpiMessageBuilder.testConfig = kpiRecordBuilder.build();
            kpiMessageBuilder.reportFlag = new BoolValue.Builder().value(!scoringScenario.kpiFilterHelper.enabled).build();
            FollowUpData followUp = kpiMessageBuilder.build();
            scoringKpi.setEventId(scoringScenario.eventId);
            KpiPostProcessingTrackerFile trackerFile = new KpiPostProcessingTrackerFile(new KpiPostProcessingFileUtils(scoringScenario.context).getPostProcessingFileForName(scoringKpi.getServiceName() + "_" + System.currentTimeMillis()), followUp);
            scoringScenario.postProcessor.saveFollowUp(trackerFile);
            stopLocation(scoringKpi);
            handler.sendMessage(handler.obtainMessage(2, 0, -1, null));
            return;
        }
        handler.sendMessage(handler.obtainMessage(2, step2.gpsConfiguration.isActive() ? 1 : 0, -1, scoringKpi));
    }

    /**
     * Ends GPS and activity collection of the KPI when the step collects GPS (as ShooterKpiTask).
     */
    private void stopLocation(ScoringKpi kpi) {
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
