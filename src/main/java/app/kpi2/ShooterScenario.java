/*
 * Runs a SHOOTER test step and turns its outcome into a ShooterKpi. executeStep records the start
 * parts, may run a CPE gateway selection, then starts server selection. Its listener either ends
 * the step with a failed or cancelled KPI, or builds the request and URL, starts network and GPS
 * collection and launches a ScanThread. Raw progress goes through ShooterHandler to the scenario
 * looper. runTest stops collection and the running test, and stopRequested, kept under the
 * scenario's monitor, keeps a late server selection from starting one. Published KPIs with end id
 * 2 or 3 may be re-marked from the current network state.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;
import com.v3d.zalveren.internal.kpi.rawdata.ShooterRawData;

import app.test.KpiMode;
import app.test.TestType;
import app.ui3.UrlResolver;
import app.wifi.WifiAccessPointScanner;
import network.ConnectionState;
import data.DataType2;
import alerting.log.LogUtils;
import privacy.anonymous.AnonymousFilter2;
import scenario.BaseScenario;
import scenario.KpiTerminationHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import provider.GatewayPartFactory;

public final class ShooterScenario extends BaseScenario implements TimeoutProvider {
    public final UrlResolver resultCollector;
    public final WifiAccessPointScanner wifiScanner;
    public final GatewayPartFactory networkMonitor;
    public final BestServerSelector stepRunner;
    public final ShooterKpiPartFactory kpiFactory;
    public final AnonymousFilter2 anonymousFilter;
    /**
     * Taken once, when the scenario object is built rather than per step, and handed to every
     * ScanThread.
     */
    public final long startTime5 = System.currentTimeMillis();
    /**
     * Request of the running test, replaced each time a server is selected.
     */
    public TestConfig request;
    public final KpiPostProcessorEngine postProcessor;
    // Shooter
    public ShooterKpi shooterKpi;
    /**
     * Assigned under the scenario's monitor in onTimedStatus and not cleared when a step ends;
     * runTest stops whichever one it finds.
     */
    public ScanThread shooterTest;
    /**
     * Set by runTest and read by the server selection callback, both under the scenario's monitor;
     * executeStep clears it at the start of each step.
     */
    private volatile boolean stopRequested;
    public long stepStartTime;

    /**
     * Turns messages posted to it into scenario calls, so KPI publishing and raw-data handling run
     * on the scenario looper thread.
     */
    public static final class ShooterHandler extends ReferenceHandler {
        // Messages
        private static final int MESSAGE_RAW_DATA_READY = 1;
        private static final int MESSAGE_KPI_READY = 2;

        public ShooterHandler(Object target, Looper looper, int what) {
            super(target, looper, what);
        }

        @Override
        public final void handleTarget(Object ref, Message message) {
            // Get reference
            ShooterScenario scenario = (ShooterScenario) ref;

            switch (message.what) {
                // arg1 equal to 1 marks the KPI as replaced; it is published with the current time
                // as stop date.
                case MESSAGE_KPI_READY:
                    // Stop test
                    scenario.publishKpiWithTimestamp((EQKpiInterface) message.obj, message.arg1 == 1, System.currentTimeMillis());
                    break;
                case MESSAGE_RAW_DATA_READY:
                    // arg1 is the step and arg2 the progress code, as sent by postRawData.
                    scenario.onRawDataReady(message.arg1, message.arg2, (MScoreRawData) message.obj);
                    break;
            }
        }
    }

    public final ShooterHandler handler6;

    public ShooterScenario(Context context, app.scenario.ShooterScenario config, AnonymousFilter2 anonymousFilter, KpiTerminationHelper terminationHelper, ManagerRegistry2 registry, KpiProviderHost host, List list, Looper looper, BestServerSelector scanner, UrlResolver collector, ShooterKpiPartFactory factory, WifiAccessPointScanner wifiScanner, KpiPostProcessorEngine postProcessor, GatewayPartFactory networkMonitor) {
        super(context, config, terminationHelper, registry, host, anonymousFilter, list, looper);
        // Built on the scenario looper, so raw-data messages are handled on that thread.
        this.handler6 = new ShooterHandler(this, looper, 1);
        this.stepRunner = scanner;
        this.resultCollector = collector;
        this.kpiFactory = factory;
        this.anonymousFilter = anonymousFilter;
        this.wifiScanner = wifiScanner;
        this.postProcessor = postProcessor;
        this.networkMonitor = networkMonitor;
    }

    /**
     * Ends a step as failed, with termination code 2 and the failure message as the step text.
     */
    @Override
    public final EQKpiBase createSnapshotKpi(KpiMode mode, long scenarioStart, int stepIndex, String step) {
        LogUtils.logVerbose("V3D-EQ-HTTP-SSM", "Failed step : ".concat(step));
        return this.buildKpi(mode, scenarioStart, stepIndex, step, 2);
    }

    /**
     * Ends a step as cancelled, with termination code 5; it is used for non-failure statuses and
     * for a missing operation URL.
     */
    @Override
    public final EQKpiBase createKpi(KpiMode mode, long scenarioStart, int stepIndex, String step) {
        LogUtils.logVerbose("V3D-EQ-HTTP-SSM", "Cancel step : ".concat(step));
        return this.buildKpi(mode, scenarioStart, stepIndex, step, 5);
    }

    /**
     * Starts a WiFi access point scan only when connected, the bearer is WiFi and the config
     * enables scanning; every other case reports onScanFailed to the given scenario with the
     * reason.
     */
    @Override
    public final void onNotOverridden(NetworkSnapshot snapshot, BaseScenario scenario) {
        if (snapshot.rat == ConnectionState.CONNECTED) {
            EQTechnologyKpiPart technologyKpiPart = (EQTechnologyKpiPart) this.kpiManager.fillKpi(new EQTechnologyKpiPart());
            EQNetworkType technologyBearer = technologyKpiPart.getTechnologyBearer();

            if (technologyBearer == EQNetworkType.WIFI && this.getShooterConfig().isWifiScan()) {
                wifiScanner.startScan(scenario);
            } else {
                scenario.onScanFailed("Won't launch scan, techno bearer = " + technologyBearer.getLabel() + ", config enabled = " + this.getShooterConfig().isWifiScan());
            }
        } else {
            scenario.onScanFailed("Not connected to WiFi");
        }
    }

    /**
     * Unregisters the scan receiver under the same config flag that allows a scan to start.
     */
    public final void stopWifiScan() {
        if (this.getShooterConfig().isWifiScan()) {
            LogUtils.logVerbose("WifiAccessPointScanner", "Try to stop wifi scan");
            wifiScanner.unregisterScanReceiver();
        }
    }

    /**
     * eventConfig must be an app.scenario.ShooterScenario, or this cast throws ClassCastException.
     */
    private app.scenario.ShooterScenario getShooterConfig() {
        return ((app.scenario.ShooterScenario) this.eventConfig);
    }

    @Override
    public final void executeStep(final KpiMode mode, final long scenarioStart, final int stepIndex) {
        app.scenario.ShooterScenario config = this.getShooterConfig();
        LogUtils.logInfo("V3D-EQ-HTTP-SSM", "Start SHOOTER step (" + config + ")");
        // Cleared for each step so a stop from an earlier step does not abort this one's server
        // selection. A new KPI is then created, and buildKpi later reuses it for the end parts.
        this.stopRequested = false;
        this.onScenarioStepReady2();

        // Prepare KPI
        this.shooterKpi = new ShooterKpi(TestType.SHOOTER, mode);
        this.dataProvider.applyGpsStatus(this.shooterKpi);
        this.stepStartTime = System.currentTimeMillis();
        // Get snapshot KPI
        KpiRecorder.getInstance().addFullParts(this.shooterKpi, this.stepStartTime, scenarioStart, stepIndex, this.kpiManager);
        // If CPE test enable, first one to do
        String cpeScan = config.parameters.get("cpescan");
        boolean cpeScanAsBool = false;
        try {
            // parseBoolean gives true only for "true" in any letter case; a missing parameter
            // gives false and skips the CPE scan.
            cpeScanAsBool = Boolean.parseBoolean(cpeScan);
        } catch (Exception e) {
            // If there is a problem we don't do the cpe test
        }
        if (cpeScanAsBool) {
            // Called before server selection is started below.
            RetryGatewaySelector cpeSelector = new RetryGatewaySelector(config);
            cpeSelector.selectGateway(kpiManager);
        }

        EQNetworkType technologyBearer = this.shooterKpi.getTechnologyStart().getTechnologyBearer();
        Integer currentCi = this.shooterKpi.getRadioInfoStart().getProtoCid();
        String currentBssid = this.shooterKpi.getWifiInfoStart().getBssid();
        String dqaId = this.dependencies.getAgentInfoManager().getDqaId();
        int filteringIntervalM = config.sampleCount;

        // The selector fields receive, in order, the start bearer, the start cell id, the start
        // BSSID, the DQA id and the sample count.
        NetworkSnapshot2 selectorContext = new NetworkSnapshot2();
        selectorContext.mNetType = technologyBearer;
        selectorContext.mSignalQuality = currentCi;
        selectorContext.mCarrierName = currentBssid;
        selectorContext.mNetLabel = dqaId;
        selectorContext.mPhoneCount = filteringIntervalM;

        // Posts progress code 50 with zeroed metrics and the start bearer before any server is
        // chosen.
        this.postRawData(0, 50, new ShooterRawData(0L, 0.0D, 0L, 0L, 0L, this.shooterKpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, 0));
        final StatusListener statusListener = new StatusListener() {
            // Any status ends the step: the WiFi scan stops, progress 100 carries the status, and
            // a KPI is published. Status 1, 3 or 4 gives a failed KPI (code 2); any other status,
            // such as 0 or 2, gives a cancelled one (code 5).
            @Override
            public final void onStatus(int status, String message) {
                ShooterRawData rawData = new ShooterRawData(0L, 0.0D, 0L, 0L, 0L, ShooterScenario.this.shooterKpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, status);
                ShooterScenario.this.stopWifiScan();
                ShooterScenario.this.postRawData(0, 100, rawData);
                // Failed statuses end as a failed step, the others as a cancelled step
                if (status != 0 && (status == 1 || status == 3 || status == 4)) {
                    ShooterScenario.this.publishKpiWithTimestamp(ShooterScenario.this.createSnapshotKpi(mode, scenarioStart, stepIndex, message), false, System.currentTimeMillis());
                } else {
                    ShooterScenario.this.publishKpiWithTimestamp(ShooterScenario.this.createKpi(mode, scenarioStart, stepIndex, message), false, System.currentTimeMillis());
                }

            }

            @Override
            public final void onTimedStatus(long time, final String serverUrl) {
                // Uses the same monitor as runTest's stop block, so either the stop is seen here
                // and no test starts, or shooterTest is set before runTest reads it.
                synchronized (ShooterScenario.this) {
                    // A stop that came during server selection ends the step as an aborted test
                    // does, without starting the test.
                    if (ShooterScenario.this.stopRequested) {
                        ShooterScenario.this.stopWifiScan();
                        // A null KPI skips the end-id check in publishKpiWithTimestamp and goes
                        // straight to the base class.
                        ShooterScenario.this.publishKpiWithTimestamp(null, false, System.currentTimeMillis());
                        return;
                    }
                    // Start parts are recorded again, with the time at which the server was
                    // selected.
                    KpiRecorder.getInstance().addFullParts(ShooterScenario.this.shooterKpi, System.currentTimeMillis(), scenarioStart, stepIndex, ShooterScenario.this.kpiManager);
                    if (ShooterScenario.this.shooterKpi.getTechnologyStart().getTechnologyBearer().equals(EQNetworkType.WIFI) && ShooterScenario.this.getShooterConfig().isWifiScan()) {
                        // Thresholds come from config parameters and default to -70 for RSSI and
                        // 15 for SINR.
                        ShooterScenario.this.kpiManager.fillWifiAccessPointsKpi(ShooterScenario.this.shooterKpi.getWifiAccessPointsBegin(), ShooterScenario.this.getShooterConfig().getWifiChannels(), getGlobalRssi24(ShooterScenario.this.getShooterConfig()), getGlobalRssi5(ShooterScenario.this.getShooterConfig()), getGlobalSinr24(ShooterScenario.this.getShooterConfig()), getGlobalSinr5(ShooterScenario.this.getShooterConfig()), false);
                    }

                    app.scenario.ShooterScenario currentConfig = ShooterScenario.this.getShooterConfig();
                    // Unlike buildKpi, the request takes the selected server URL rather than the
                    // single configured one.
                    ShooterScenario.this.request = new TestConfig(serverUrl, currentConfig.url, currentConfig.urls, currentConfig.testId, TestType.SHOOTER, currentConfig.parameters);
                    ShooterUrlBuilder urlBuilder = new ShooterUrlBuilder(ShooterScenario.this.dependencies.getAgentInfoManager().getDqaId(), ShooterScenario.this.getShooterConfig().sampleCount, ShooterScenario.this.request, ShooterScenario.this.shooterKpi.getTechnologyStart().getTechnologyBearer(), ShooterScenario.this.shooterKpi.getRadioInfoStart().getProtoCid(), ShooterScenario.this.shooterKpi.getWifiInfoStart().getProtoBssid());

                    String opUrl = urlBuilder.buildOperationUrl();

                    // A null or empty operation URL ends the step as cancelled with "NO URL
                    // DEFINED", and no test is started.
                    if (opUrl != null && !opUrl.isEmpty()) {
                        ShooterScenario.this.postRawData(0, 100, new ShooterRawData(0L, 0.0D, 0L, 0L, 0L, ShooterScenario.this.shooterKpi.getTechnologyStart().getTechnologyBearer().getNorm(), serverUrl, 0));
                        ShooterScenario.this.kpiManager.startCollecting(ShooterScenario.this.shooterKpi.getNetworkInfos());

                        // Get GPS
                        if (ShooterScenario.this.getShooterConfig().gpsConfiguration.isActive()) {
                            // SSM mode attaches activity and GPS in one call; other modes start
                            // both collections here. runTest stops them when GPS is active.
                            if (mode == KpiMode.SSM) {
                                ShooterScenario.this.attachActivityAndGps(ShooterScenario.this.shooterKpi);
                            } else {
                                ShooterScenario.this.kpiManager.startCollecting(ShooterScenario.this.shooterKpi.getGpsInfos());
                                ShooterScenario.this.kpiManager.startCollecting(ShooterScenario.this.shooterKpi.getActivity());
                            }
                        }
                        // Set (and take) shooter test object
                        ShooterScenario.this.shooterTest = new ScanThread(ShooterScenario.this.context, ShooterScenario.this.request, urlBuilder,
                                ShooterScenario.this.getShooterConfig().gpsConfiguration.isActive(), ShooterScenario.this.anonymousFilter, ShooterScenario.this.kpiManager, ShooterScenario.this.networkMonitor, ShooterScenario.this.startTime5,
                                ShooterScenario.this.looper, mode, new ShooterKpiListener(ShooterScenario.this, time),
                                ShooterScenario.this.getShooterConfig().getWifiChannels(), ShooterScenario.this.getShooterConfig().isWifiScan(),
                                new MScoreResultParser(new ResultSink(ShooterScenario.this.request)), ShooterScenario.this.getShooterConfig().getCpeList());

                        if (mode == KpiMode.OCM) {
                            LogUtils.logDebug("V3D-EQ-SCENARIO", "Run latency test on SHOOTER :false");
                        }
                        // Run test
                        ShooterScenario.this.shooterTest.start();
                    } else {
                        ShooterScenario.this.stopWifiScan();
                        ShooterScenario.this.publishKpiWithTimestamp(ShooterScenario.this.createKpi(mode, scenarioStart, stepIndex, "NO URL DEFINED"), false, System.currentTimeMillis());
                    }
                }
            }
        };
        // Everything after server selection continues in statusListener.
        stepRunner.startServerSelection2(statusListener, selectorContext);
    }

    /**
     * data must be a ShooterRawData, or the cast throws.
     */
    public final void postRawData(int step, int code, MScoreRawData data) {
        ShooterRawData rawData = (ShooterRawData) data;
        // Save raw data
        MScoreRawData newData;

        // Code 200 replaces the data with a zeroed record carrying the start bearer; other codes
        // pass it on as given, with step and code sent as arg1 and arg2.
        if (code == 200) {
            newData = new ShooterRawData(0L, 0.0, 0L, 0L, 0L,
                    this.shooterKpi.getTechnologyStart().getTechnologyBearer().getNorm(), null, 0);
        } else {
            newData = rawData;
        }
        handler6.sendMessage(handler6.obtainMessage(ShooterHandler.MESSAGE_RAW_DATA_READY, step, code, newData));
    }

    public final EQKpiBase buildKpi(KpiMode mode, long scenarioStart, int stepIndex, String step, int termCode) {
        // Creates and fills the KPI when a step ends before executeStep made one.
        if (this.shooterKpi == null) {
            this.shooterKpi = new ShooterKpi(TestType.SHOOTER, mode);
            KpiRecorder.getInstance().addFullParts(this.shooterKpi, System.currentTimeMillis(), scenarioStart, stepIndex, this.kpiManager);
        }

        // The request url is set only when exactly one URL is configured; with zero, or with two
        // or more, it is null.
        app.scenario.ShooterScenario config = this.getShooterConfig();
        // Test URLs
        String url = config.urls.size() == 1 ? config.urls.get(0).toString() : null;
        URL mainServerUrl = config.url;
        Integer testId = config.testId;
        HashMap<String, String> parameters = config.parameters;

        TestConfig request = new TestConfig(url, mainServerUrl, config.urls, testId, TestType.SHOOTER, parameters);
        // Create KPI
        this.shooterKpi.setShooterKpiPart(this.kpiFactory.createShooterKpiPart(request, step, termCode));
        // End parts, the beacon part and the WiFi end access points are added to the same KPI
        // object, which is returned.
        KpiRecorder.getInstance().addEndParts(this.shooterKpi, this.kpiManager);
        // Beacon kpi part
        this.kpiManager.fillKpi(this.shooterKpi.getBeaconKpiPart());
        // Fill WiFi kpi (if WiFi)
        if (this.shooterKpi.getTechnologyEnd().getTechnologyBearer().equals(EQNetworkType.WIFI) && this.getShooterConfig().isWifiScan()) {
            this.kpiManager.fillWifiAccessPointsKpi(this.shooterKpi.getWifiAccessPointsEnd(), this.getShooterConfig().getWifiChannels(), getGlobalRssi24(this.getShooterConfig()), getGlobalRssi5(this.getShooterConfig()), getGlobalSinr24(this.getShooterConfig()), getGlobalSinr5(this.getShooterConfig()), false);
        }
        return this.shooterKpi;
    }

    /**
     * Only ShooterKpis go through the end-id check; anything else, including null, is published
     * unchanged.
     */
    @Override
    public final void publishKpiWithTimestamp(EQKpiInterface kpi, boolean hasBeenReplaced, long stopDate) {
        if (kpi instanceof ShooterKpi) {
            ShooterKpi shooterKpi = (ShooterKpi) kpi;
            // For end ids 2 and 3, re-evaluate the end state from the current network state
            if (shooterKpi.getShooterKpiPart().getEndId() == 2
                    || shooterKpi.getShooterKpiPart().getEndId() == 3) {

                NetworkConnectivityModule connectivityModule = (NetworkConnectivityModule) dependencies.managers.get("data_connectivity_manager");
                ArrayList<HandlerResolver> vResolvers = new ArrayList<HandlerResolver>();
                vResolvers.add(new ConnectedStateCheck(true));
                vResolvers.add(new NetworkStatusEvaluator());

                NetworkSnapshot currentNetworkState = NetworkSnapshotFactory.create(kpiManager, connectivityModule);
                // Resolvers run in order, the connected check first, and stop at the first
                // failure; if all pass, the KPI is unchanged.
                FlaggedValue result = FlaggedValue.success();
                for (HandlerResolver resolver : vResolvers) {
                    result = resolver.resolve(currentNetworkState);
                    if (!result.flag) {
                        break;
                    }
                }
                // Example: value 3 gives case 2 and end id 5, while value 1 gives 0 and value 13
                // gives 12, and both of those are left as they are.
                int endId = 1;
                if (!result.flag) {
                    // A failure whose reason ordinal (value - 1, as in ReasonMessages) is 1 to 11
                    // turns the end id into 5 and records a reason text. Any other reason leaves
                    // the KPI untouched.
                    switch (result.value - 1) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            endId = 5;
                            break;
                        default:
                            break;
                    }
                    // Add info on KPI
                    if (endId == 5) {
                        shooterKpi.getShooterKpiPart().setEndId(endId);
                        String endCode = ReasonMessages.describeReason(result, currentNetworkState);
                        shooterKpi.getShooterKpiPart().setTerminaisonCode(endCode);
                    }
                }
            }
            super.publishKpiWithTimestamp(shooterKpi, hasBeenReplaced, stopDate);
        } else {
            super.publishKpiWithTimestamp(kpi, hasBeenReplaced, stopDate);
        }
    }

    /**
     * A missing or non-integer parameter throws inside the try and falls back to the default, -70
     * here: "-65" gives -65, but "abc" gives -70.
     */
    private int getGlobalRssi24(app.scenario.ShooterScenario config) {
        String minRssi = config.parameters.get("ci_rssi_24ghz_threshold");
        try {
            return Integer.parseInt(minRssi);
        } catch (Exception e) {
            return -70;
        }
    }

    private int getGlobalRssi5(app.scenario.ShooterScenario config) {
        String minRssi = config.parameters.get("ci_rssi_5ghz_threshold");
        try {
            return Integer.parseInt(minRssi);
        } catch (Exception e) {
            return -70;
        }
    }

    /**
     * Same parsing as the RSSI thresholds, with a default of 15 for both SINR bands.
     */
    private int getGlobalSinr24(app.scenario.ShooterScenario config) {
        String minSinr = config.parameters.get("ci_sinr_24ghz_threshold");
        try {
            return Integer.parseInt(minSinr);
        } catch (Exception e) {
            return 15;
        }
    }

    private int getGlobalSinr5(app.scenario.ShooterScenario config) {
        String minSinr = config.parameters.get("ci_sinr_5ghz_threshold");
        try {
            return Integer.parseInt(minSinr);
        } catch (Exception e) {
            return 15;
        }
    }

    @Override
    public final int getTimeout() {
        // A missing or non-integer "timeout" parameter gives 180000.
        int SHOOTER_DEFAULT_TIMEOUT = 180000;
        app.scenario.ShooterScenario config = (app.scenario.ShooterScenario) this.eventConfig;
        String savedTimeout = config.parameters.get("timeout");
        try {
            return Integer.parseInt(savedTimeout);
        } catch (Exception e) {
            return SHOOTER_DEFAULT_TIMEOUT;
        }
    }

    @Override
    public final ArrayList getStepList() {
        ArrayList list = new ArrayList();
        // A single DATA step.
        list.add(DataType2.DATA);
        return list;
    }

    /**
     * Stops the step: GPS and activity collection end if they were started, and the running test
     * is aborted; the level argument is not read.
     */
    @Override
    public final boolean runTest(String level) {
        LogUtils.logDebug("V3D-EQ-SCENARIO", "stop");
        // Stop GPS and activity collection
        if (this.shooterKpi != null && this.getShooterConfig().gpsConfiguration.isActive()) {
            EQGpsKpiPart gpsInfos = this.shooterKpi.getGpsInfos();
            this.kpiManager.stopCollecting(gpsInfos);
            this.kpiManager.stopCollecting(this.shooterKpi.getActivity());
        }
        // Stop current shooter test
        ScanThread test;
        // Sets the stop flag and reads the test under the monitor shared with onTimedStatus.
        synchronized (this) {
            this.stopRequested = true;
            test = this.shooterTest;
        }
        if (test != null) {
            // running is used as a once-only abort marker: the first stop shuts down the scanner
            // and sockets, and later ones only log.
            if (test.running.compareAndSet(false, true)) {
                test.scanner.shutdownAndGetResults();
                test.socketManager.stopAll();
            } else {
                LogUtils.logInfo("V3D-EQ-HTTP-SSM", "Shooter test already aborted");
            }
            // true when a ScanThread exists; false when none has been created yet, and if server
            // selection is still pending, the flag makes onTimedStatus end the step.
            return true;
        } else {
            return false;
        }
    }
}
