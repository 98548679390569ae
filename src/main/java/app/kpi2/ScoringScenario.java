/*
 * Builds and publishes the ScoringKpi for one scoring step. executeStep starts a fresh KPI and
 * reads the bearer, cell id, BSSID, DQA id and sample count into a NetworkSnapshot2, which it
 * hands to BestServerSelector. Once a server is chosen, onTimedStatus completes the start parts,
 * builds the TestConfig and ShooterUrlBuilder, starts collection and launches a ScanThread.
 * onStatus instead publishes a failed or cancelled KPI. runTest can come from another thread at
 * any point. stopRequested and shooterTest are read and written under the scenario's monitor, so a
 * stop is seen either as the flag before a test starts or as a ScanThread to abort. startKpi and
 * postRawData are helpers that the publishing paths share.
 */
package app.kpi2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;
import com.v3d.zalveren.internal.kpi.rawdata.ScoringRawData;

import network.ConnectionState;
import data.DataType2;
import alerting.log.LogUtils;
import app.ui3.UrlResolver;
import privacy.anonymous.AnonymousFilter2;
import scenario.BaseScenario;
import scenario.KpiTerminationHelper;
import step.Step2;
import app.test.KpiMode;
import app.test.TestType;
import app.wifi.WifiAccessPointScanner;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import provider.GatewayPartFactory;

/**
 * Runs one scoring step. Server selection reports back through the StatusListener built in
 * executeStep, which either publishes a KPI at once or starts a ScanThread. Raw progress is posted
 * to handler4, so onRawDataReady runs on the scenario's looper.
 */
public final class ScoringScenario extends BaseScenario implements TimeoutProvider {

    /**
     * Dispatches what 1 to onRawDataReady and what 2 to publishKpiWithTimestamp; postRawData is
     * the sender of what 1 in this class.
     */
    public final ScoringHandler handler4;

    public final AnonymousFilter2 spooler;

    public final ShooterKpiPartFactory kpiFactory;

    public final BestServerSelector scenarioRunner;

    public final UrlResolver failurePolicy;

    public final GatewayPartFactory latencyHelper;

    public final WifiAccessPointScanner wifiScanner;

    public final KpiPostProcessorEngine postProcessor;

    /**
     * Taken once at construction and passed to every ScanThread this scenario starts, so it does
     * not change between steps.
     */
    public final long createdAt = System.currentTimeMillis();

    /**
     * Null until onTimedStatus starts a test. runTest() reads it to abort that test.
     */
    public ScanThread shooterTest;

    /**
     * Set by runTest and cleared at the start of each executeStep. Inside onTimedStatus it is
     * checked under the scenario's monitor, so a stop during server selection is not lost.
     */
    private volatile boolean stopRequested;

    /**
     * Built in onTimedStatus with the URL the server selection returned, and shared with the
     * ScanThread and its ResultSink.
     */
    public TestConfig scoringRequest;

    /**
     * Replaced with a new KPI by every executeStep. startKpi creates one only when it is still
     * null, and otherwise adds its parts to the current step's KPI.
     */
    public ScoringKpi scoringKpi;

    /**
     * Wall-clock time at which executeStep created the current KPI.
     */
    public long startTime3;

    public ScoringScenario(
            Context context,
            app.scenario.ScoringScenario eventConfig,
            AnonymousFilter2 spooler,
            KpiTerminationHelper terminationHelper,
            ManagerRegistry2 dependencies,
            KpiProviderHost kpiManager,
            List stepList,
            final Looper looper,
            BestServerSelector runner,
            UrlResolver policy,
            ShooterKpiPartFactory kpiFactory,
            WifiAccessPointScanner wifiPartFactory,
            KpiPostProcessorEngine postProcessor,
            GatewayPartFactory latencyHelper) {
        super(
                context,
                eventConfig,
                terminationHelper,
                dependencies,
                kpiManager,
                spooler,
                stepList,
                looper);
        this.handler4 = new ScoringHandler(this, looper, 1);
        this.scenarioRunner = runner;
        this.failurePolicy = policy;
        this.kpiFactory = kpiFactory;
        this.spooler = spooler;
        this.wifiScanner = wifiPartFactory;
        this.postProcessor = postProcessor;
        this.latencyHelper = latencyHelper;
    }

    /**
     * Builds the KPI for a cancelled step by passing 5 as startKpi's last argument, where the
     * failed-step path passes 2. onTimedStatus also uses it with the address "NO URL DEFINED" when
     * no operation URL can be built.
     */
    @Override
    public final com.v3d.zalveren.internal.kpi.EQKpiBase createKpi(
            KpiMode mode, long startTime, int stepId, String address) {
        LogUtils.logVerbose("V3D-EQ-HTTP-SSM", "Cancel step : ".concat(address));

        return startKpi(mode, startTime, stepId, address, 5);
    }

    @Override
    public final EQKpiBase createSnapshotKpi(
            KpiMode mode, long startTime, int stepId, String address) {
        LogUtils.logVerbose("V3D-EQ-HTTP-SSM", "Failed step : ".concat(address));

        return startKpi(mode, startTime, stepId, address, 2);
    }

    /**
     * Reads emodel_duration from the step parameters. A missing key gives parseInt(null), which
     * throws, and so does a non-numeric value; both fall back to 180000. For example "90000"
     * returns 90000, while "abc" or no entry returns 180000.
     */
    @Override
    public final int getTimeout() {
        String name = ((app.scenario.ScoringScenario) eventConfig).parameters.get("emodel_duration");
        try {
            return Integer.parseInt(name);
        } catch (Exception e) {
            return 180000;
        }
    }

    @Override
    public final void onNotOverridden(NetworkSnapshot snapshot, BaseScenario parent) {
        // The scan is started only when the snapshot is CONNECTED, the current bearer is WIFI and
        // the config enables wifi scanning. Any state other than CONNECTED reports "Not connected
        // to WiFi", whatever the bearer.
        if (snapshot.rat == ConnectionState.CONNECTED) {
            EQNetworkType type =
                    ((EQTechnologyKpiPart) kpiManager.fillKpi(new EQTechnologyKpiPart()))
                            .getTechnologyBearer();
            if (type == EQNetworkType.WIFI && ((app.scenario.ScoringScenario) eventConfig).isWifiScan())
                wifiScanner.startScan(parent);
            else
                parent.onScanFailed(
                        "Won't launch scan, techno bearer = "
                                + type.getLabel()
                                + ", config enabled = "
                                + ((app.scenario.ScoringScenario) eventConfig).isWifiScan());
        } else parent.onScanFailed("Not connected to WiFi");
    }

    /**
     * Returns true whenever a ScanThread has been stored for this step, even one that was already
     * aborted. It returns false when the stop arrived before any test started. In that case only
     * the flag is left for onTimedStatus to see.
     */
    @Override
    public final boolean runTest(String reason) {
        LogUtils.logDebug("V3D-EQ-SCENARIO", "stop");
        // GPS and activity collection is ended only when a KPI exists and GPS is configured
        // active, matching the condition under which onTimedStatus starts them.
        if (scoringKpi != null && eventConfig.gpsConfiguration.isActive()) {
            EQGpsKpiPart gpsInfos = scoringKpi.getGpsInfos();
            kpiManager.stopCollecting(gpsInfos);
            kpiManager.stopCollecting(scoringKpi.getActivity());
        }
        ScanThread test;
        // Setting the flag and reading shooterTest in one block on the same monitor as
        // onTimedStatus means that method has either not yet checked the flag, and will honour it,
        // or has already stored its ScanThread here.
        synchronized (this) {
            stopRequested = true;
            test = shooterTest;
        }
        if (test != null) {
            // Only the first caller to switch running from false to true shuts down the scanner
            // and stops all sockets. Later calls just log that the test was already aborted.
            if (test.running.compareAndSet(false, true)) {
                test.scanner.shutdownAndGetResults();
                test.socketManager.stopAll();
            } else {
                LogUtils.logInfo("V3D-EQ-HTTP-SSM", "Shooter test already aborted");
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless the step config enables wifi scanning, because only then was a scan
     * receiver started.
     */
    public final void stopWifiScan() {
        if (((app.scenario.ScoringScenario) eventConfig).isWifiScan()) {
            LogUtils.logVerbose("WifiAccessPointScanner", "Try to stop wifi scan");
            wifiScanner.unregisterScanReceiver();
        }
    }

    /**
     * Reuses the current scoringKpi, or creates one stamped with the current time when none
     * exists. It then refreshes the beacon and IP address parts. When the step config is present,
     * it attaches a shooter part and the end parts. On a WIFI bearer with scanning enabled, it
     * also fills the end access-point part. The returned object is the scoringKpi field itself.
     */
    public final EQKpiBase startKpi(KpiMode mode, long startTime, int stepId, String url, int capacity) {
        if (scoringKpi == null) {
            scoringKpi = new ScoringKpi(mode);
            KpiRecorder.getInstance()
                    .addFullParts(scoringKpi, System.currentTimeMillis(), startTime, stepId, kpiManager);
        }

        kpiManager.fillKpi(scoringKpi.getBeaconKpiPart());
        kpiManager.fillKpi(scoringKpi.getIpAddressKpiPart());

        Step2 step = eventConfig;
        if (step != null) {
            app.scenario.ScoringScenario scenarioConfig = (app.scenario.ScoringScenario) step;
            ArrayList urls = scenarioConfig.urls;
            HashMap<String, String> configMap = scenarioConfig.parameters;
            String url1;
            // A URL is passed on only when the list has exactly one entry: one entry gives its
            // string, while zero or two entries give null.
            if (urls.size() == 1) url1 = ((URL) urls.get(0)).toString();
            else url1 = null;

            TestConfig config =
                    new TestConfig(
                            url1, scenarioConfig.url, urls, scenarioConfig.testId, TestType.SCORING,
                            configMap);
            scoringKpi.setShooterKpiPart(
                    ShooterKpiPartFactory.createShooterKpiPart(config, url, capacity));
            KpiRecorder.getInstance().addEndParts(scoringKpi, kpiManager);

            EQNetworkType type =
                    ((EQTechnologyKpiPart) kpiManager.fillKpi(new EQTechnologyKpiPart()))
                            .getTechnologyBearer();

            if (type.equals(EQNetworkType.WIFI) && scenarioConfig.isWifiScan()) {

                WifiAccessPointsKpiPart part = scoringKpi.getWifiAccessPointsEnd();
                TreeSet wifiAccessPoints = scenarioConfig.getWifiChannels();

                // Each threshold keeps its default, -70 for RSSI and 15 for SINR, when its key is
                // missing or is not an integer. For example, ci_rssi_24ghz_threshold = "-65" gives
                // -65 and no entry gives -70. onTimedStatus applies the same defaults to the begin
                // part.
                int rssiThresholdIn24GHz = -70;
                try {
                    rssiThresholdIn24GHz =
                            Integer.parseInt(configMap.get("ci_rssi_24ghz_threshold"));
                } catch (Exception ignored) {
                }

                int rssiThresholdIn5GHz = -70;
                try {
                    rssiThresholdIn5GHz = Integer.parseInt(configMap.get("ci_rssi_5ghz_threshold"));
                } catch (Exception ignored) {
                }

                int sinrThresholdIn24GHz = 15;
                try {
                    sinrThresholdIn24GHz =
                            Integer.parseInt(configMap.get("ci_sinr_24ghz_threshold"));
                } catch (Exception ignored) {
                }

                int sinrThresholdIn5GHz = 15;
                try {
                    sinrThresholdIn5GHz = Integer.parseInt(configMap.get("ci_sinr_5ghz_threshold"));
                } catch (Exception ignored) {
                }

                kpiManager.fillWifiAccessPointsKpi(
                        part,
                        wifiAccessPoints,
                        rssiThresholdIn24GHz,
                        rssiThresholdIn5GHz,
                        sinrThresholdIn24GHz,
                        sinrThresholdIn5GHz,
                        false);
            }
        }
        return scoringKpi;
    }

    /**
     * Posts progress to handler4 as what 1, with status in arg1 and progress in arg2. At progress
     * 200 the given data is replaced by an empty ScoringRawData that carries only the bearer norm,
     * and this needs scoringKpi to be non-null. Any other progress passes the data through, and it
     * must be a ScoringRawData or the cast throws.
     */
    public final void postRawData(int status, int progress, MScoreRawData data) {
        ScoringRawData rawData = (ScoringRawData) data;
        ScoringRawData message =
                progress == 200
                        ? new ScoringRawData(
                                0L, 0.0, 0L, 0L, 0L,
                                scoringKpi.getTechnologyStart().getTechnologyBearer().getNorm(),
                                null, 0)
                        : rawData;
        Handler handler = handler4;
        handler.sendMessage(handler.obtainMessage(1, status, progress, message));
    }

    @Override
    public final void executeStep(final KpiMode mode, final long startTime, final int stepId) {
        final Step2 step = eventConfig;
        LogUtils.logInfo("V3D-EQ-HTTP-SSM", "Start SCORING step (" + step + ")");
        // Clears a stop left over from a previous step so it cannot abort this one; a stop that
        // arrives after this line is still seen by onTimedStatus.
        stopRequested = false;
        onScenarioStepReady2();

        // Each step starts from a new KPI, so parts from the previous step are never carried over.
        scoringKpi = new ScoringKpi(mode);
        dataProvider.applyGpsStatus(scoringKpi);
        startTime3 = System.currentTimeMillis();

        app.scenario.ScoringScenario evtConfig = (app.scenario.ScoringScenario) step;

        String cpeScan = evtConfig.parameters.get("cpescan");

        boolean mightResetGateway = false;
        try {
            // parseBoolean does not throw: it returns true only for "true" in any case, so "TRUE"
            // gives true while "yes" or a missing key gives false.
            mightResetGateway = Boolean.parseBoolean(cpeScan);
        } catch (Exception ignored) {
        }

        // The gateway selection runs before the technology, radio and wifi start parts are read
        // below.
        if (mightResetGateway) {
            new RetryGatewaySelector(evtConfig).selectGateway(kpiManager);
        }

        EQNetworkType techno1 = scoringKpi.getTechnologyStart().getTechnologyBearer();

        Integer pcid = scoringKpi.getRadioInfoStart().getProtoCid();
        String proto = scoringKpi.getWifiInfoStart().getBssid();

        String dqaId = dependencies.getAgentInfoManager().getDqaId();
        int group = evtConfig.sampleCount;

        final NetworkSnapshot2 snapshot = new NetworkSnapshot2();
        snapshot.mNetType = techno1;
        snapshot.mSignalQuality = pcid;
        snapshot.mCarrierName = proto;
        snapshot.mNetLabel = dqaId;
        snapshot.mPhoneCount = group;

        // Progress 50 is posted before server selection begins; the later stages post 100 once a
        // server is chosen.
        postRawData(
                0,
                50,
                new ScoringRawData(
                        0L, 0.0, 0L, 0L, 0L,
                        scoringKpi.getTechnologyStart().getTechnologyBearer().getNorm(),
                        null, 0));

        StatusListener listener =
                new StatusListener() {
                    @Override
                    public final void onTimedStatus(final long delay, final String url) {
                        // The whole callback holds the scenario's monitor, the same lock runTest
                        // takes, so the stop check and the storing of shooterTest cannot
                        // interleave with a stop.
                        synchronized (ScoringScenario.this) {
                            // A stop that came during server selection ends the step as the
                            // aborted run does, without starting the test.
                            if (stopRequested) {
                                stopWifiScan();
                                // Publishing a null KPI here ends the step without building a
                                // result, as an aborted run does.
                                publishKpiWithTimestamp(null, false, System.currentTimeMillis());
                                return;
                            }
                            // One timestamp serves both as the end time of the full parts and as
                            // the publish time when no URL can be built.
                            long endTime = System.currentTimeMillis();
                            KpiRecorder.getInstance()
                                    .addFullParts(
                                            scoringKpi, endTime, startTime, stepId, kpiManager);

                            EQNetworkType techno =
                                    scoringKpi.getTechnologyStart().getTechnologyBearer();

                            if (techno.equals(EQNetworkType.WIFI)
                                    && ((app.scenario.ScoringScenario) eventConfig).isWifiScan()) {
                                app.scenario.ScoringScenario wifiConfig = (app.scenario.ScoringScenario) eventConfig;
                                WifiAccessPointsKpiPart part =
                                        scoringKpi.getWifiAccessPointsBegin();
                                TreeSet wifiAccessPoints = wifiConfig.getWifiChannels();

                                // Here the default is assigned in the catch rather than up front;
                                // both forms give -70 for RSSI and 15 for SINR on missing or
                                // non-numeric values, as in startKpi.
                                int rssiThresholdIn24GHz;
                                try {
                                    rssiThresholdIn24GHz =
                                            Integer.parseInt(
                                                    wifiConfig.parameters.get(
                                                            "ci_rssi_24ghz_threshold"));
                                } catch (Exception ignored) {
                                    rssiThresholdIn24GHz = -70;
                                }

                                int rssiThresholdIn5GHz = -70;
                                try {
                                    rssiThresholdIn5GHz =
                                            Integer.parseInt(
                                                    wifiConfig.parameters.get("ci_rssi_5ghz_threshold"));
                                } catch (Exception ignored) {
                                }

                                int sinrThresholdIn24GHz;
                                try {
                                    sinrThresholdIn24GHz =
                                            Integer.parseInt(
                                                    wifiConfig.parameters.get("ci_sinr_24ghz_threshold"));
                                } catch (Exception ignored) {
                                    sinrThresholdIn24GHz = 15;
                                }

                                int sinrThresholdIn5GHz = 15;
                                try {
                                    sinrThresholdIn5GHz =
                                            Integer.parseInt(
                                                    wifiConfig.parameters.get("ci_sinr_5ghz_threshold"));
                                } catch (Exception ignored) {
                                }

                                kpiManager.fillWifiAccessPointsKpi(
                                        part,
                                        wifiAccessPoints,
                                        rssiThresholdIn24GHz,
                                        rssiThresholdIn5GHz,
                                        sinrThresholdIn24GHz,
                                        sinrThresholdIn5GHz,
                                        false);
                            }

                            app.scenario.ScoringScenario config = (app.scenario.ScoringScenario) eventConfig;
                            URL url2 = config.url;

                            // Unlike startKpi, which passes a URL only for a single-entry list,
                            // this config takes the URL chosen by server selection.
                            scoringRequest =
                                    new TestConfig(
                                            url,
                                            url2,
                                            config.urls,
                                            config.testId,
                                            TestType.SCORING,
                                            config.parameters);
                            String dqaId = dependencies.getAgentInfoManager().getDqaId();
                            int grp = ((app.scenario.ScoringScenario) eventConfig).sampleCount;
                            ShooterUrlBuilder urlBuilder = new ShooterUrlBuilder(
                                    dqaId,
                                    grp,
                                    scoringRequest,
                                    scoringKpi.getTechnologyStart().getTechnologyBearer(),
                                    scoringKpi.getRadioInfoStart().getProtoCid(),
                                    scoringKpi.getWifiInfoStart().getProtoBssid());
                            String urlFinal = urlBuilder.buildOperationUrl();

                            // Without an operation URL no test is started. The step is published
                            // as a cancelled KPI labelled "NO URL DEFINED", and shooterTest stays
                            // null, so a later runTest returns false.
                            if (urlFinal == null || urlFinal.isEmpty()) {
                                stopWifiScan();
                                publishKpiWithTimestamp(
                                        createKpi(mode, startTime, stepId, "NO URL DEFINED"),
                                        false,
                                        endTime);
                                return;
                            }

                            // Progress 100 carries the selected server URL in the raw data, where
                            // the progress 50 posted earlier had none.
                            postRawData(
                                    0,
                                    100,
                                    new ScoringRawData(
                                            0L, 0.0, 0L, 0L, 0L,
                                            scoringKpi.getTechnologyStart()
                                                    .getTechnologyBearer()
                                                    .getNorm(),
                                            url,
                                            0));

                            // Network info is collected for every test, while GPS and activity
                            // depend on the GPS configuration and the mode.
                            kpiManager.startCollecting(scoringKpi.getNetworkInfos());
                            // In SSM mode, GPS and activity go through attachActivityAndGps.
                            // Otherwise collection starts here and runTest() ends it.
                            if (eventConfig.gpsConfiguration.isActive()) {
                                if (mode == KpiMode.SSM)
                                    attachActivityAndGps(scoringKpi);
                                else {
                                    kpiManager.startCollecting(scoringKpi.getGpsInfos());
                                    kpiManager.startCollecting(scoringKpi.getActivity());
                                }
                            }
                            ScanThread shooterTest =
                                    new ScanThread(
                                            context,
                                            scoringRequest,
                                            urlBuilder,
                                            eventConfig.gpsConfiguration.isActive(),
                                            spooler,
                                            kpiManager,
                                            latencyHelper,
                                            createdAt,
                                            looper,
                                            mode,
                                            new ScoringTask(ScoringScenario.this, delay, startTime, stepId),
                                            ((app.scenario.ScoringScenario) eventConfig).getWifiChannels(),
                                            ((app.scenario.ScoringScenario) eventConfig).isWifiScan(),
                                            new MScoreResultParser(
                                                    new ResultSink(scoringRequest)),
                                            ((app.scenario.ScoringScenario) eventConfig).getCpeList());
                            // The field is set before start() so that runTest() can abort a test that
                            // is already running.
                            ScoringScenario.this.shooterTest = shooterTest;

                            // In OCM mode this only logs; no separate latency test is started
                            // here.
                            if (mode == KpiMode.OCM) {
                                LogUtils.logDebug(
                                        "V3D-EQ-SCENARIO", "Run latency test on SCORING :" + false);
                            }

                            // Started only after the field is set, while still holding the
                            // monitor, so runTest can always reach a running test.
                            shooterTest.start();
                        }
                    }

                    // Called when server selection ends without a usable server. The wifi scan is
                    // stopped, and progress 50 is posted with the step code as the raw data's last
                    // value. Then, depending on the code, a KPI may be published.
                    @Override
                    public final void onStatus(int step, String url) {
                        ScoringRawData rawData =
                                new ScoringRawData(
                                        0L, 0.0, 0L, 0L, 0L,
                                        scoringKpi.getTechnologyStart()
                                                .getTechnologyBearer()
                                                .getNorm(),
                                        null,
                                        step);

                        stopWifiScan();
                        postRawData(0, 50, rawData);

                        // 0: failed step, 1: cancelled step, 2: nothing to publish
                        int result;
                        // Step 0 publishes nothing. Steps 1, 3 and 4 publish a failed KPI through
                        // createSnapshotKpi. Any other code, for example 2 or 5, publishes a
                        // cancelled KPI through createKpi.
                        if (step == 0) result = 2;
                        else if (step == 1 || step == 3 || step == 4) result = 0;
                        else result = 1;

                        switch (result) {
                            case 0:
                                publishKpiWithTimestamp(
                                        createSnapshotKpi(mode, startTime, stepId, url),
                                        false,
                                        System.currentTimeMillis());
                                break;
                            case 1:
                                publishKpiWithTimestamp(
                                        createKpi(mode, startTime, stepId, url),
                                        false,
                                        System.currentTimeMillis());
                                break;
                            default:
                        }
                    }
                };

        // All later work for this step, whether starting the test or publishing a KPI, runs from
        // the listener's callbacks.
        scenarioRunner.startServerSelection2(listener, snapshot);
    }

    /**
     * The step needs only the DATA type.
     */
    @Override
    public final ArrayList getStepList() {
        ArrayList list = new ArrayList<>();
        list.add(DataType2.DATA);
        return list;
    }

    public static final class ScoringHandler extends ReferenceHandler {

        public ScoringHandler(Object obj, Looper looper, int size) {
            super(obj, looper, size);
        }

        @Override
        public final void handleTarget(Object obj, Message msg) {
            BaseScenario scenario = (ScoringScenario) obj;
            switch (msg.what) {
                case 1:
                    scenario.onRawDataReady(msg.arg1, msg.arg2, (MScoreRawData) msg.obj);
                    break;
                case 2:
                    scenario.publishKpiWithTimestamp(
                            (EQKpiInterface) msg.obj, msg.arg1 == 1, System.currentTimeMillis());
                    break;
            }
        }
    }
}
