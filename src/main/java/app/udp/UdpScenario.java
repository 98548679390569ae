/*
 * Runs one UDP upload or download measurement step and turns it into a shooter KPI. executeStep
 * starts optional GPS collection, fills the test configuration parameters (session id, user id,
 * server list), creates shooterKpi, posts a first raw-data sample and hands the encoded KPI to a
 * UdpScenarioTask on the scenario looper. createKpi and createSnapshotKpi return null and instead
 * post a report runnable to the main-looper handler, which calls publishKpiWithTimestamp. That
 * override may rewrite the end id and termination text of shooter KPIs from a network-status
 * check. runTest cancels location collection and stops the SDK, and buildPostProcessingResult
 * packages the KPI and returned samples for scoring.
 */
package app.udp;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.location.client.LocationClient;
import app.location.client.LocationRequest;
import app.scenario.UdpShooterScenario;
import app.test.KpiMode;
import app.test.TestType;

import alerting.log.LogUtils;

import com.v3d.abstractgls.activity.ActivityInformation;
import com.v3d.android.library.mscore.MScoreSDK;
import com.v3d.android.library.mscore.MScoreTestConfiguration;
import com.v3d.android.library.mscore.MScoreTestResult;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessor;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.rawdata.ShooterUDPRawData;

import data.DataType2;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.StringValue;

import locationprovider.LocationFix;

import privacy.anonymous.AnonymousFilter2;

import app.kpi2.ConnectedStateCheck;
import app.kpi2.FlaggedValue;
import app.kpi2.GpsStatusMapper;
import app.kpi2.HandlerResolver;
import app.kpi2.KpiProviderHost;
import app.kpi2.KpiRecorder;
import app.kpi2.ManagerRegistry2;
import app.kpi2.NetworkConnectivityModule;
import app.kpi2.NetworkSnapshot;
import app.kpi2.NetworkSnapshotFactory;
import app.kpi2.NetworkStatusEvaluator;
import app.kpi2.ReasonMessages;
import app.kpi2.StepConfigSerializer;
import app.kpi2.TestConfig;

import scenario.BaseScenario;
import scenario.KpiTerminationHelper;

import tracker.FollowUpData;
import tracker.ScoringConfiguration;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class UdpScenario extends BaseScenario {
    public static int sequence = -1;
    /**
     * Main-thread handler: report runnables and raw-data callbacks posted here run on the main
     * looper, not on the scenario looper.
     */
    public final Handler handler3 = new Handler(Looper.getMainLooper());
    /**
     * Location request started in executeStep when GPS is active; runTest cancels it if it is set.
     */
    public LocationRequest activeTask;
    /**
     * Receives each fix from the location callback; executeStep creates a fresh one whenever GPS
     * is active.
     */
    public EQGpsKpiPart gpsKpi;
    /**
     * Created by executeStep and null before it; read by runTest, the report runnables and
     * buildPostProcessingResult.
     */
    public ShooterKpi shooterKpi;
    public long lastReport;
    public long lastSample;
    /**
     * Wall-clock start in milliseconds, stamped in executeStep and reused in the sid parameter and
     * the first raw-data sample.
     */
    public long startTime2;
    /**
     * Named udpdl or udpul by the step's direction; executeStep adds sid, uid and multi_srv_list
     * to its parameters and removes port.
     */
    public final MScoreTestConfiguration testConfig;
    public final KpiPostProcessorEngine postProcessorEngine;

    public UdpScenario(Context context, UdpShooterScenario udpStep, KpiTerminationHelper terminationHelper, ManagerRegistry2 managerRegistry, KpiProviderHost kpiHost, AnonymousFilter2 anonymousFilter, List executors, Looper looper, KpiPostProcessorEngine engine) {
        super(context, udpStep, terminationHelper, managerRegistry, kpiHost, anonymousFilter, executors, looper);
        this.postProcessorEngine = engine;
        this.testConfig = new MScoreTestConfiguration(
                this.step().isUdpDownload() ? "udpdl" : "udpul",
                this.step().parameters);
    }

    /**
     * Posts a report that publishes shooterKpi with GPS off and returns null, so the caller
     * receives no KPI object directly.
     */
    @Override
    public final EQKpiBase createSnapshotKpi(KpiMode kpiMode, long scenarioId, int scenarioSequence, String locationModule) {
        this.handler3.post(new ReportFailRunnable(this));
        return null;
    }

    /**
     * Like createSnapshotKpi, but the posted report takes the GPS flag from the step's GPS
     * configuration.
     */
    @Override
    public final EQKpiBase createKpi(KpiMode kpiMode, long scenarioId, int scenarioSequence, String locationModule) {
        this.handler3.post(new ReportRunnable(this));
        return null;
    }

    /**
     * Only shooter KPIs whose end id is 2 or 3 are re-examined; every other KPI, and those same
     * KPIs when no data_connectivity_manager is registered, go to the base publisher unchanged.
     */
    @Override
    public final void publishKpiWithTimestamp(EQKpiInterface kpi, boolean gpsEnabled, long timestamp) {
        if (kpi instanceof ShooterKpi) {
            ShooterKpi shooter = (ShooterKpi) kpi;
            if (shooter.getShooterKpiPart().getEndId().intValue() == 2 || shooter.getShooterKpiPart().getEndId().intValue() == 3) {
                NetworkConnectivityModule connectivity = (NetworkConnectivityModule) this.dependencies.managers.get("data_connectivity_manager");
                ArrayList<HandlerResolver> resolvers = new ArrayList<>();
                // Order matters: ConnectedStateCheck is asked before NetworkStatusEvaluator, and
                // the loop below keeps the first unflagged result.
                resolvers.add(new ConnectedStateCheck(true));
                resolvers.add(new NetworkStatusEvaluator());
                if (connectivity != null) {
                    NetworkSnapshot snapshot = NetworkSnapshotFactory.create(this.kpiManager, connectivity);
                    // The first resolver whose result is not flagged gives the reason
                    FlaggedValue reason = null;
                    for (HandlerResolver resolver : resolvers) {
                        FlaggedValue result = resolver.resolve(snapshot);
                        if (!result.flag) {
                            reason = result;
                            break;
                        }
                    }
                    // With no unflagged result, FlaggedValue.success() is used, and the rewrite
                    // below runs only if its flag is false.
                    if (reason == null) {
                        reason = FlaggedValue.success();
                    }
                    if (!reason.flag) {
                        int termination = 1;
                        // Reason ordinals (value - 1, as in ReasonMessages) 1 to 11 rewrite the end
                        // id to 5 and attach a reason text. Any other reason leaves the KPI
                        // untouched.
                        switch (reason.value - 1) {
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
                                termination = 5;
                                break;
                            default:
                                break;
                        }
                        // Example: a resolver returns value 4 with flag false; 4 - 1 = 3 hits a
                        // case, so the end id becomes 5 and the termination text comes from
                        // describeReason. Value 1 gives 0, the default branch, and the KPI stays
                        // as it was.
                        if (termination == 5) {
                            shooter.getShooterKpiPart().setEndId(termination);
                            shooter.getShooterKpiPart().setTerminaisonCode(ReasonMessages.describeReason(reason, snapshot));
                        }
                    }
                }
            }

            super.publishKpiWithTimestamp(shooter, gpsEnabled, timestamp);
            return;
        }

        super.publishKpiWithTimestamp(kpi, gpsEnabled, timestamp);
    }

    /**
     * Builds a chart address from url's scheme, host and path, then the segments ws, 6,
     * mScoreChart, testId and chartType, with server as a query parameter; returns null when
     * server is not a valid URL. For example, a url path of /base gives
     * base/ws/6/mScoreChart/<testId>/<chartType>.
     */
    public static String buildChartUrl(
            String server,
            URL url,
            String testId,
            String chartType
    ) {
        try {
            // Parsed only to check server; a MalformedURLException here lands in the catch and
            // yields null.
            URL server1 = new URL(server);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(url.getProtocol())
                    .encodedAuthority(url.getHost());
            if (url.getPath() != null && !url.getPath().isEmpty()) {
                // substring(1) drops the leading slash of the path before it is appended as
                // already-encoded segments; an empty path is skipped.
                builder.appendEncodedPath(url.getPath().substring(1));
            }

            builder.appendPath("ws")
                    .appendPath(String.valueOf(6))
                    .appendPath("mScoreChart")
                    .appendPath(testId)
                    .appendPath(chartType);
            // appendQueryParameter encodes the value, so the full server URL can carry its own
            // slashes and colon.
            builder.appendQueryParameter("server", server1.toString());
            return builder.toString();
        } catch (MalformedURLException e) {
            LogUtils.logWarning("V3D-EQ-SCENARIO", e.getMessage());
            return null;
        }
    }

    /**
     * Packs shooterKpi as a protobuf and the SDK's output samples as Base64 into a
     * ScoringConfiguration, then wraps both in FollowUpData; shooterKpi must already exist from
     * executeStep.
     */
    public final FollowUpData buildPostProcessingResult(MScoreTestResult result) {
        LogUtils.logVerbose("V3D-EQ-SCENARIO", " UDP - initPostProcessingTracker");
        ShooterKpiPojoAdapter serializer = new ShooterKpiPojoAdapter();
        Kpi kpi_specific = serializer.generateProtocolBufferFromKpi(this.shooterKpi);
        byte[] samples = result.getOutputSamples();
        int sample_size = result.getOutputSamplesSize();
        TestConfig tcfg = new TestConfig(
                null,
                this.step().url,
                this.step().urls,
                this.step().testId,
                TestType.UDP_SHOOTER,
                this.step().parameters);
        // Only the first sample_size bytes of samples are encoded; flag 0 is Base64.DEFAULT.
        String raw_samples = Base64.encodeToString(samples, 0, sample_size, 0);
        ScoringConfiguration.Builder b_tc = new ScoringConfiguration.Builder();
        b_tc.samples = new StringValue.Builder()
                .value(raw_samples)
                .build();
        b_tc.scenario = new StringValue.Builder()
                .value(StepConfigSerializer.serialize(tcfg))
                .build();
        b_tc.retryCount = 0;
        // Server URL and port come from the test result, not from the step configuration.
        b_tc.url = result.getQuery_url();
        b_tc.port = result.getSelected_server_port();
        b_tc.timeout = 10000;
        b_tc.maxRetries = 5;
        b_tc.gpsEnabled = new BoolValue.Builder().value(this.step().gpsConfiguration.isActive()).build();
        b_tc.ndkMode = 2;

        ScoringConfiguration tcfg_built = b_tc.build();
        LogUtils.logVerbose("V3D-EQ-SCENARIO", "Scoring task configuration : " + KpiPostProcessor.printMScoreConfiguration(tcfg_built));

        FollowUpData.Builder b = new FollowUpData.Builder();
        b.kpi = kpi_specific;
        b.testConfig = tcfg_built;
        // reportFlag is the inverse of kpiFilterHelper.enabled.
        b.reportFlag = new BoolValue.Builder().value(!this.kpiFilterHelper.enabled).build();
        return b.build();
    }

    /**
     * Declares DATA as the only data type this scenario needs.
     */
    @Override
    public final ArrayList getStepList() {
        SupportedTypes types = new SupportedTypes();
        types.add(DataType2.DATA);
        return types;
    }

    /**
     * Casts eventConfig on every call; a ClassCastException follows if the scenario was built with
     * another step type.
     */
    private UdpShooterScenario step() {
        return (UdpShooterScenario) this.eventConfig;
    }

    /**
     * Stops rather than starts the test: cancels the location request, stops GPS and activity
     * collection when GPS is active and a KPI exists, then stops the SDK; always returns true.
     * requiredKpis is not read.
     */
    @Override
    public final boolean runTest(String requiredKpis) {
        LogUtils.logDebug("V3D-EQ-SCENARIO", "stop");

        if (this.activeTask != null) {
            this.activeTask.cancel();
        }

        if (this.shooterKpi != null) {
            if (this.step().gpsConfiguration.isActive()) {
                EQGpsKpiPart gps = this.shooterKpi.getGpsInfos();
                KpiProviderHost ensr = this.kpiManager;
                // Only the GPS part is null-checked; the activity part is passed to stopCollecting
                // as it is.
                if (gps != null) {
                    ensr.stopCollecting(this.shooterKpi.getGpsInfos());
                }

                ensr.stopCollecting(this.shooterKpi.getActivity());
            }
        }

        MScoreSDK.INSTANCE.stop();
        return true;
    }

    /**
     * Returns the integer on the file's first line, or -1 on any failure. For example, a file
     * holding 42 gives 42, while a missing file, an empty file (readLine returns null) or text
     * such as abc all give -1.
     */
    public static int readIntFromFile(String path) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1000)) {
            String line = br.readLine();
            return Integer.parseInt(line);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Defers onRawDataReady to the main-looper handler, so the caller's thread never runs it
     * directly.
     */
    public final void postRawData(final int testStatus, final int serverTimestamp, final ShooterUDPRawData d) {
        this.handler3.post(() -> onRawDataReady(testStatus, serverTimestamp, d));
    }

    /**
     * Order: start GPS if enabled, signal the step is ready, stamp the start time, fill
     * parameters, create and prepare shooterKpi, post the first raw sample, then post the runner
     * with the encoded KPI.
     */
    @Override
    public final void executeStep(KpiMode kpiMode, long scenarioId, int scenarioSequence) {
        LogUtils.logInfo("V3D-EQ-SCENARIO", "Shooter UDP : Starting Executor");
        // Bound to the scenario looper, unlike handler3, so the UDP task runs there.
        Handler h = new Handler(this.looper);

        if (this.step().gpsConfiguration.isActive()) {
            this.gpsKpi = new EQGpsKpiPart();

            LocationClient client = this.kpiManager.kpiHelper.getCollector();
            Integer gpsId = this.step().gpsConfiguration.accuracy;

            // The callback writes each fix into gpsKpi; the request stays active until runTest
            // cancels it.
            this.activeTask = client.createRequest(
                    null,
                    gpsId,
                    false,
                    this.looper,
                    new LocationRequest.LocationRequestCallback() {
                        @Override
                        public void onRequestFinished(LocationRequest task, LocationFix loc, ActivityInformation act) {
                            GpsStatusMapper.applyLocation(UdpScenario.this.gpsKpi, loc);
                        }
                    }
            );

            client.addRequest(this.activeTask);
        }

        this.onScenarioStepReady2();
        this.startTime2 = System.currentTimeMillis();
        String sessionId = this.dependencies.getAgentInfoManager().getDqaId();
        // Example: agent id X with a start time of 1700 ms gives sid X_1700.
        this.testConfig.getParameters().put("sid", sessionId + "_" + this.startTime2);
        // uid is only a fallback: a value already in the parameters is kept.
        if (this.testConfig.getParameters().get("uid") == null) {
            this.testConfig.getParameters().put("uid", sessionId);
        }

        StringBuilder serverList = new StringBuilder();

        // Builds a comma-separated host:port list. Example: urls hostA:9000 and hostB (no port)
        // with a port parameter of 7000 give hostA:9000,hostB:7000; if port is absent or not
        // numeric, parseInt throws and hostB gets 8080.
        for (Object entry : this.step().urls) {
            URL url = (URL) entry;

            if (serverList.length() > 0) {

                serverList.append(",");
            }

            serverList.append(url.getPort() == -1 ? url.getHost() : url.getHost() + ":" + url.getPort());

            if (url.getPort() == -1) {
                serverList.append(":");
                String defaultPort = this.step().parameters.get("port");
                int port = 8080;
                try {
                    port = Integer.parseInt(defaultPort);
                } catch (Exception e) {
                    // Default port on error
                }
                serverList.append(port);
            }
        }

        this.testConfig.getParameters().put("multi_srv_list", serverList.toString());
        // The per-server ports now sit in multi_srv_list, so the separate port entry is dropped
        // from the test configuration.
        this.testConfig.getParameters().remove("port");
        this.shooterKpi = new ShooterKpi(TestType.UDP_SHOOTER, kpiMode);
        this.dataProvider.applyGpsStatus(this.shooterKpi);
        KpiRecorder.getInstance().addFullParts(this.shooterKpi, this.startTime2, scenarioId, scenarioSequence, this.kpiManager);

        // Direction is set only when a non-empty test parameter exists: 2 for download, 1 for
        // upload.
        String testIdStr = (String) this.testConfig.getParameters().get("test");
        if (testIdStr != null && !testIdStr.isEmpty()) {
            if (this.step().isUdpDownload()) {
                this.shooterKpi.getShooterKpiPart().setDirection(2);
            } else {
                this.shooterKpi.getShooterKpiPart().setDirection(1);
            }
        }

        ShooterKpiPojoAdapter adapter = new ShooterKpiPojoAdapter();
        Kpi p = adapter.generateProtocolBufferFromKpi(this.shooterKpi);
        byte[] encoded = Kpi.ADAPTER.encode(p);
        LogUtils.logInfo("V3D-EQ-SCENARIO", "Kpi Binary Size : " + encoded.length);
        if (Build.VERSION.SDK_INT >= 26)
            LogUtils.logInfo("V3D-EQ-SCENARIO", "Kpi encoded : " + Base64.encodeToString(encoded, 0));

        // urls must hold at least one entry, since get(0) throws on an empty list.
        String server = step().urls.get(0).toString();
        // The first sample passes status 0 and 200, with the start time, the start bearer's norm
        // and the first server.
        postRawData(0, 200, new ShooterUDPRawData(startTime2, 0, 0, 0, 0, shooterKpi.getTechnologyStart().getTechnologyBearer().getNorm(), server, 0));

        // UdpScenarioTask receives the scenario and the encoded KPI bytes and runs on the scenario
        // looper through h.
        Runnable task = new UdpScenarioTask(this, encoded);
        h.post(task);
    }
}
