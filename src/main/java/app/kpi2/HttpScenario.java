/*
 * Runs one HTTP throughput step and turns it into a KPI. executeStep creates a fresh EQHttpKpi and
 * picks per-generation parameters from the scenario config. With parameters, it starts a raw-data
 * task and a latency task on mHttpHandler; without them, it publishes a KPI at once. runTest stops
 * collection and the latency task. createKpi and createSnapshotKpi both finish currentHttpKpi
 * through fillHttpKpi, with outcome codes 5 and 2. currentHttpKpi, httpConfig and latencyTest are
 * set by executeStep and read by the other methods.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.rawdata.EQHttpRawData;

import java.util.ArrayList;
import java.util.List;

import app.scenario.ScenarioConfig;
import app.test.KpiMode;
import data.DataType2;
import alerting.log.LogUtils;
import network.BearerToken;
import privacy.anonymous.AnonymousFilter2;
import scenario.BaseScenario;
import scenario.KpiTerminationHelper;
import throughputtest.ThroughputTestParams;

@SuppressWarnings("unchecked")
public final class HttpScenario extends BaseScenario implements TimeoutProvider {

    private static final String LOG_TAG = "ACME-EQ-HTTP-SSM";

    // Http ssm config to load URL
    public ThroughputTestParams httpConfig;

    /**
     * Handler used by the HTTP test tasks
     */
    public final CallbackHandler mHttpHandler = new CallbackHandler(looper);

    /**
     * The handler of this scenario's HTTP tasks; they reach the scenario through outer.
     */
    public final class CallbackHandler extends HttpKpiHandler {
        /**
         * Gives the tasks, which receive only mHttpHandler, a route back to this scenario's state.
         */
        public final HttpScenario outer = HttpScenario.this;

        public CallbackHandler(Looper looper) {
            super(looper);
        }
    }

    // Current Http KPI
    public EQHttpKpi currentHttpKpi;
    // Latency test
    public HttpLatencyTask latencyTest;

    public HttpScenario(Context context,
                        ScenarioConfig eventConfig,
                        AnonymousFilter2 anonymousFilter,
                        KpiTerminationHelper terminationHelper,
                        ManagerRegistry2 managerRegistry,
                        KpiProviderHost kpiManager,
                        List listOfNpsId,
                        Looper looper) {
        // Field initializers, including mHttpHandler, run only after this super call returns, so
        // the handler is built with the inherited looper as it stands then.
        super(context, eventConfig, terminationHelper, managerRegistry, kpiManager, anonymousFilter, listOfNpsId, looper);
    }

    @Override
    public final ArrayList getStepList() {
        ArrayList<DataType2> types = new ArrayList<>();
        types.add(DataType2.DATA);
        return types;
    }

    /**
     * Creates and initialises currentHttpKpi only when none exists. It then writes the outcome
     * code and test code. When parameters exist for the KPI's start technology, it also writes
     * size, sockets, timeout, URL and direction; otherwise it writes only the config's default
     * direction. End parts are added last, after every field set here.
     */
    public final EQHttpKpi fillHttpKpi(ScenarioConfig eventConfig, final KpiMode kpiOrigin, long period, int idSyncTest, String testCode, int testOutcomeCode) {

        //Create KPI to register
        if (currentHttpKpi == null) {
            //Init kpi
            currentHttpKpi = new EQHttpKpi(kpiOrigin);
            //Initiate Http Kpi Part
            KpiRecorder.getInstance().addFullParts(currentHttpKpi, System.currentTimeMillis(), period, idSyncTest, kpiManager);
        }

        //Get current technology
        BearerToken currentTech = currentHttpKpi.getRadioInfoStart().getTechnology().getNorm();
        // This technology comes from getRadioInfoStart and skips executeStep's UNKNOWN and 2G
        // remap, so this lookup can miss where executeStep's hit, and the else branch then
        // applies.
        ThroughputTestParams currentHttpConfig = eventConfig.paramsByGeneration.get(currentTech);

        // Add end id & terminaison code
        currentHttpKpi.getHttpKpiPart().setEndId(testOutcomeCode);
        currentHttpKpi.getHttpKpiPart().setTerminaisonCode(testCode);

        if (currentHttpConfig != null) {
            currentHttpKpi.getHttpKpiPart().setAbstractSize(currentHttpConfig.size);
            currentHttpKpi.getHttpKpiPart().setNbSockets(currentHttpConfig.socket);
            currentHttpKpi.getHttpKpiPart().setTimeout(currentHttpConfig.timeout);
            currentHttpKpi.getHttpKpiPart().setUrl(currentHttpConfig.url);
            currentHttpKpi.getHttpKpiPart().setDirection(currentHttpConfig.direction.getKey());
        } else {
            // Flush direction to default value
            currentHttpKpi.getHttpKpiPart().setDirection(eventConfig.defaultDirection.getKey());
        }

        KpiRecorder.getInstance().addEndParts(currentHttpKpi, kpiManager);

        return currentHttpKpi;
    }

    @Override
    public final EQKpiBase createKpi(KpiMode kpiMode, long period, int idSyncTest, String testCode) {
        LogUtils.logVerbose(LOG_TAG, "Cancel step : ".concat(testCode));

        // Outcome code 5 goes with the cancel path logged above; createSnapshotKpi uses 2 for a
        // failed step.
        return fillHttpKpi((ScenarioConfig) eventConfig, kpiMode, period, idSyncTest, testCode, 5);
    }

    @Override
    public final int getTimeout() {
        // Scales the configured timeout by 1000, so 30 becomes 30000. The result is 0 until
        // executeStep finds parameters and keeps the last step's value afterwards. A timeout above
        // 2147483 overflows the int product.
        return (httpConfig != null ? (httpConfig.timeout * 1000) : 0);
    }

    /**
     * Stops the step rather than running it. GPS and activity collection stop when a KPI exists
     * and GPS is active, in either KPI mode. The return value tells whether a latency task was
     * there to stop.
     */
    @Override
    public final boolean runTest(String testCode) {
        //Stop scenario
        LogUtils.logDebug("ACME-EQ-SCENARIO", "stop");
        // Stop GPS

        if (currentHttpKpi != null && (((ScenarioConfig) eventConfig).gpsConfiguration.isActive())) {
            kpiManager.stopCollecting(currentHttpKpi.getGpsInfos());

            // Stop activity
            kpiManager.stopCollecting(currentHttpKpi.getActivity());
        }

        if (latencyTest != null) {
            //Set flag to avoid the latency test to start over
            latencyTest.stopped = true;

            // Stop already started test
            latencyTest.stop(testCode);
            // latencyTest is not cleared, so each later call stops the same task again and still
            // returns true.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final EQKpiBase createSnapshotKpi(KpiMode kpiMode, long period, int idSyncTest, String testCode) {
        LogUtils.logVerbose(LOG_TAG, "Failed step : ".concat(testCode));

        return fillHttpKpi((ScenarioConfig) eventConfig, kpiMode, period, idSyncTest, testCode, 2);
    }

    @Override
    public final void executeStep(final KpiMode kpiMode, final long period, final int idSyncTest) {
        LogUtils.logInfo(LOG_TAG, "Start HTTP step (" + eventConfig + ")");

        //Notify that we are started
        onScenarioStepReady2();

        //Init kpi
        currentHttpKpi = new EQHttpKpi(kpiMode);
        dataProvider.applyGpsStatus(currentHttpKpi);

        //Initiate Http Kpi Parts
        KpiRecorder.getInstance().addFullParts(currentHttpKpi, System.currentTimeMillis(), period, idSyncTest, kpiManager);

        LogUtils.logInfo(LOG_TAG, "Get the URL to load for the techno " + currentHttpKpi.getRadioInfoStart().getTechnology());

        // Uses the normalised bearer of the start technology; NORM_GSM or UNKNOWN is then looked
        // up as NORM_4G.
        BearerToken currentTech = currentHttpKpi.getTechnologyStart().getTechnologyBearer().getNorm();
        // UNKNOWN and 2G are not expected
        if (currentTech == BearerToken.UNKNOWN || currentTech == BearerToken.NORM_GSM) {
            currentTech = BearerToken.NORM_4G;
        }
        ScenarioConfig localEventConfig = (ScenarioConfig) eventConfig;
        // A null result, when the config has no entry for this generation, leads to the else
        // branch, which publishes a KPI without any measurement.
        httpConfig = localEventConfig.paramsByGeneration.get(currentTech);

        if (httpConfig != null) {
            //Gets the task of filling the kpi every 100ms
            final EQHttpRawData rawData = new EQHttpRawData();
            rawData.setTechno(currentTech);

            //Start task to fill Http Raw Data
            mHttpHandler.post(new ThroughputTask(mHttpHandler, 0, 100, rawData));

            //Start network info tracking
            kpiManager.startCollecting(currentHttpKpi.getNetworkInfos());

            // Fill the Http kpi with knowm parameter
            currentHttpKpi.getHttpKpiPart().setDirection(httpConfig.direction.getKey());
            currentHttpKpi.getHttpKpiPart().setTimeout(httpConfig.timeout);
            currentHttpKpi.getHttpKpiPart().setUrl(httpConfig.url);

            if (localEventConfig.gpsConfiguration.isActive()) {
                // In SSM mode attachActivityAndGps replaces the two direct startCollecting calls,
                // yet runTest stops both collections with stopCollecting in either mode.
                if (kpiMode == KpiMode.SSM) {
                    // Start activity tracking for NPS value
                    attachActivityAndGps(currentHttpKpi);
                } else {
                    // Start GPS and activity tracking
                    kpiManager.startCollecting(currentHttpKpi.getGpsInfos());

                    // Start activity
                    kpiManager.startCollecting(currentHttpKpi.getActivity());
                }
            }

            // start latency test task
            latencyTest = new HttpLatencyTask(mHttpHandler,
                    httpConfig,
                    currentHttpKpi,
                    kpiManager);

            // Only OCM mode copies latencyEnabled into the task; other modes leave
            // latencyTestConfig as HttpLatencyTask set it.
            if (kpiMode == KpiMode.OCM) {
                // initialize field latency test config
                latencyTest.latencyTestConfig = localEventConfig.latencyEnabled;
                //We are in OCM only config
                LogUtils.logDebug("ACME-EQ-SCENARIO", "Run latency test on HTTP :" + latencyTest.latencyTestConfig);
            }

            latencyTest.start();
        } else {
            // Without parameters the step ends at once: createKpi fills the KPI with outcome 5 and
            // this text as the test code, and the KPI is published with the current time.
            String noUrl = "NO URL DEFINED";

            //Prepare Kpi to publish
            EQKpiBase httpKpi = createKpi(kpiMode, period, idSyncTest, noUrl);

            //Publish the KPI
            publishKpiWithTimestamp(httpKpi, false, System.currentTimeMillis());
        }

    }
}
