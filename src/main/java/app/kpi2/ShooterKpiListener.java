/*
 * Receives score updates and end-of-test callbacks for a shooter test and writes the results into
 * the ShooterScenario it was built with. Score updates go straight to the scenario as raw data.
 * onStateChanged finishes the KPI: on the stop path it only stops collection, and otherwise it
 * fills network, gateway and Wi-Fi parts, then either saves the KPI to a post-processing file or
 * hands it to the scenario. Every path ends by sending message 2 to the scenario's handler, and
 * all paths share the scenario's KPI object, provider host and step config.
 */
package app.kpi2;

import android.os.Handler;

import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.StringValue;

import app.rx.BaseObservable;
import gateway3.RawGateway;
import tracker.FollowUpData;
import tracker.ScoringConfiguration;
import step.Step2;

import java.util.TreeSet;

public final class ShooterKpiListener implements ScoreComputationListener {
    public final ShooterScenario kpiSession;
    /**
     * A value of 0 or less turns off the service-access computation in onStateChanged.
     */
    public final long startTime;

    public ShooterKpiListener(ShooterScenario shooterScenario, long j) {
        this.kpiSession = shooterScenario;
        this.startTime = j;
    }

    @Override // app.kpi2.ScoreComputationListener
    public void onScoreUpdate(int i, int i2, MScoreRawData mScoreRawData) {
        this.kpiSession.postRawData(i, i2, mScoreRawData);
    }

    @Override // app.kpi2.ScoreComputationListener
    public void onStateChanged(KpiPostProcessingFilter kpiPostProcessingFilter, boolean z) {
        ShooterScenario shooterScenario = this.kpiSession;
        Handler handler = shooterScenario.handler6;
        KpiProviderHost kpiProviderHost = shooterScenario.kpiManager;
        Step2 step2 = shooterScenario.eventConfig;
        // One task is created per call; it runs on the stop and post-processing paths but not on
        // the normal hand-off path.
        ShooterKpiTask shooterKpiTask = new ShooterKpiTask(this);
        // On the stop path the filter's KPI part is ignored, and the message carries no KPI (arg1
        // 0, obj null).
        if (z) {
            shooterKpiTask.run();
            kpiProviderHost.stopCollecting(shooterScenario.shooterKpi.getNetworkInfos());
            shooterScenario.stopWifiScan();
            handler.sendMessage(handler.obtainMessage(2, 0, -1, null));
            return;
        }
        ShooterKpiPart shooterKpiPart = kpiPostProcessingFilter.shooterKpiPart;
        shooterScenario.shooterKpi.setShooterKpiPart(shooterKpiPart);
        long j = this.startTime;
        // End id 2 skips this step. Otherwise, for example, a startTime of 5000 and a startTime5
        // of 3200 store a service access of 1800.
        if (j > 0 && shooterKpiPart.getEndId().intValue() != 2) {
            shooterScenario.shooterKpi.getShooterKpiPart().setServiceAccess(j - shooterScenario.startTime5);
        }
        kpiProviderHost.fillKpi(shooterScenario.shooterKpi.getIpAddressKpiPart());
        kpiProviderHost.fillKpi(shooterScenario.shooterKpi.getBeaconKpiPart());
        // The step config must be an app.scenario.ShooterScenario here, or the cast throws
        // ClassCastException.
        String str = ((app.scenario.ShooterScenario) step2).parameters.get("cpescan");
        boolean z2 = false;
        try {
            // parseBoolean does not throw: null, or any text other than true in any letter case,
            // gives false.
            z2 = Boolean.parseBoolean(str);
        } catch (Exception unused) {
        }
        if (z2) {
            RawGateway rawGateway = kpiProviderHost.fillBribeNex(((app.scenario.ShooterScenario) step2).getCpeList());
            EQWiFiKpiPart eQWiFiKpiPart = new EQWiFiKpiPart();
            kpiProviderHost.fillKpi(eQWiFiKpiPart);
            // If there is no gateway data, or it is older than the step start, the gateway part is
            // left unchanged.
            if (rawGateway != null && rawGateway.mTimestamp >= shooterScenario.stepStartTime) {
                // The Wi-Fi part is filled only to supply the private IP that is passed to the
                // gateway part.
                shooterScenario.shooterKpi.setBribeNexPart(shooterScenario.networkMonitor.create(rawGateway, BaseObservable.getHostAddressNoScope(eQWiFiKpiPart.getPrivateIp())));
            }
        }
        // Runs after the IP, beacon and optional gateway fills and before addEndParts adds the end
        // parts.
        kpiProviderHost.stopCollecting(shooterScenario.shooterKpi.getNetworkInfos());
        KpiRecorder.getInstance().getClass();
        KpiRecorder.addEndParts(shooterScenario.shooterKpi, kpiProviderHost);
        // Access points are measured only when the test ended on Wi-Fi and the step asks for a
        // Wi-Fi scan.
        if (shooterScenario.shooterKpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI) && ((app.scenario.ShooterScenario) step2).isWifiScan()) {
            KpiProviderHost kpiProviderHost2 = shooterScenario.kpiManager;
            WifiAccessPointsKpiPart wifiAccessPointsEnd = shooterScenario.shooterKpi.getWifiAccessPointsEnd();
            TreeSet wifiChannels = ((app.scenario.ShooterScenario) step2).getWifiChannels();
            // Thresholds fall back to the defaults when the parameter is missing or not a number
            String rssi24Value = ((app.scenario.ShooterScenario) step2).parameters.get("ci_rssi_24ghz_threshold");
            int rssi5Threshold = -70;
            int rssi24Threshold = -70;
            try {
                // parseInt(null) also throws NumberFormatException. For example, "-65" gives -65,
                // while a missing key or "abc" keeps -70.
                rssi24Threshold = Integer.parseInt(rssi24Value);
            } catch (Exception unused) {
            }
            String rssi5Value = ((app.scenario.ShooterScenario) step2).parameters.get("ci_rssi_5ghz_threshold");
            try {
                rssi5Threshold = Integer.parseInt(rssi5Value);
            } catch (Exception unused) {
            }
            String sinr24Value = ((app.scenario.ShooterScenario) step2).parameters.get("ci_sinr_24ghz_threshold");
            int sinr5Threshold = 15;
            int sinr24Threshold = 15;
            try {
                sinr24Threshold = Integer.parseInt(sinr24Value);
            } catch (Exception unused) {
            }
            String sinr5Value = ((app.scenario.ShooterScenario) step2).parameters.get("ci_sinr_5ghz_threshold");
            try {
                sinr5Threshold = Integer.parseInt(sinr5Value);
            } catch (Exception unused) {
            }
            // Argument order is 2.4 GHz RSSI, 5 GHz RSSI, 2.4 GHz SINR, then 5 GHz SINR.
            kpiProviderHost2.fillWifiAccessPointsKpi(wifiAccessPointsEnd, wifiChannels, rssi24Threshold, rssi5Threshold, sinr24Threshold, sinr5Threshold, false);
        }
        // Runs whether or not the access-point fill happened.
        shooterScenario.stopWifiScan();
        // A KPI kept for post-processing goes to a follow-up file instead of the handler, and the
        // message sent afterwards carries no KPI.
        if (kpiPostProcessingFilter.shouldKeepForPostProcessing()) {
            FollowUpData.Builder kpiMessageBuilder = new FollowUpData.Builder();
            kpiMessageBuilder.kpi = new ShooterKpiPojoAdapter().generateProtocolBufferFromKpi(shooterScenario.shooterKpi);
            ScoringConfiguration.Builder kpiRecordBuilder = new ScoringConfiguration.Builder();
            // samples holds the filter's tag and url holds its label, while the scenario field
            // holds the serialized request.
            kpiRecordBuilder.samples = new StringValue.Builder().value(kpiPostProcessingFilter.tag).build();
            kpiRecordBuilder.scenario = new StringValue.Builder().value(StepConfigSerializer.serialize(shooterScenario.request)).build();
            kpiRecordBuilder.retryCount = 0;
            kpiRecordBuilder.url = kpiPostProcessingFilter.label;
            // The record starts at retry 0, with up to 5 retries and a timeout of 10000.
            Integer num = 10000;
            kpiRecordBuilder.timeout = num;
            kpiRecordBuilder.maxRetries = 5;
            kpiRecordBuilder.gpsEnabled = new BoolValue.Builder().value(step2.gpsConfiguration.isActive()).build();
            kpiRecordBuilder.timeout = num;
            kpiMessageBuilder.testConfig = kpiRecordBuilder.build();
            // true ^ enabled is a negation, so reportFlag is true only when the filter helper is
            // off.
            kpiMessageBuilder.reportFlag = new BoolValue.Builder().value(true ^ shooterScenario.kpiFilterHelper.enabled).build();
            FollowUpData build = kpiMessageBuilder.build();
            shooterScenario.shooterKpi.setEventId(shooterScenario.eventId);
            // The file name is the service name, an underscore and the current time in
            // milliseconds (for example name_1234), so runs of one service at different
            // milliseconds get separate files.
            KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile = new KpiPostProcessingTrackerFile(new KpiPostProcessingFileUtils(shooterScenario.context).getPostProcessingFileForName(shooterScenario.shooterKpi.getServiceName() + "_" + System.currentTimeMillis()), build);
            shooterScenario.postProcessor.saveFollowUp(kpiPostProcessingTrackerFile);
            shooterKpiTask.run();
            handler.sendMessage(handler.obtainMessage(2, 0, -1, null));
            return;
        }
        ShooterKpi shooterKpi = shooterScenario.shooterKpi;
        // Normal hand-off: arg1 is 1 when GPS is active for the step, else 0, and the KPI travels
        // as the message object.
        handler.sendMessage(handler.obtainMessage(2, step2.gpsConfiguration.isActive() ? 1 : 0, -1, shooterKpi));
    }
}
