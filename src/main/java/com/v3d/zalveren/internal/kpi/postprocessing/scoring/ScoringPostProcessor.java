/*
 * Computes the final MScore result for a KPI held in a post-processing tracker file. getCallable
 * hands out a ScoringPostProcessorTask, which reads the tracker's ScoringConfiguration and turns
 * its JSON scenario into a TestConfig. Depending on ndkMode, the task then either fetches the
 * result over HTTP through MScoreResultParser or decodes it locally. Either path passes the new
 * Mscore to the inherited update, and internalUpdate builds the tracker with that Mscore in place
 * of the old one. The anonymous filter given at construction reaches the result recorder through
 * getKpiAnonymousFilter.
 */
package com.v3d.zalveren.internal.kpi.postprocessing.scoring;

import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessor;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorCallback;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorResult;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;

import alerting.log.LogUtils;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listener.Pair2;

import privacy.anonymous.AnonymousFilter2;

import app.kpi2.ParserFactory;
import app.kpi2.ResultSink;
import app.kpi2.MScoreResultParser;
import app.kpi2.KpiPartRecorder;
import app.kpi2.KpiPostProcessingFilter;
import mscore.MScoreHttpConfig;

import app.test.TestType;

import tracker.FollowUpData;
import tracker.ScoringConfiguration;
import app.kpi2.TestConfig;

/**
 * MSCore post processor to compute the final mscore result
 */
class ScoringPostProcessor extends KpiPostProcessor<MSCoreKpiPostProcessorConfiguration, Mscore> {

    private KpiPostProcessingFileUtils mKpiPostProcessingFileUtils;
    private AnonymousFilter2 mKpiAnonymousFilter;

    private String TAG = "V3D-KPI-POSTPROCESSING";

    /**
     * Each call reparses the scenario and rereads the tracker file, so it works on the tracker as
     * it stands when the task runs.
     */
    public class ScoringPostProcessorTask implements Callable<KpiPostProcessorResult> {

        @Override
        public KpiPostProcessorResult call() throws Exception {

            Thread.currentThread().setName("Scoring_post_processor_thread_" + Thread.currentThread().getId());
            LogUtils.logVerbose(TAG, "Scoring task will execute");

            // testConfig must be set on the tracker, since its scenario value is dereferenced
            // below.
            ScoringConfiguration testConfig = mKpiPostProcessingTrackerFile.getPostProcessingTracker().testConfig;
            LogUtils.logVerbose(TAG, "Scoring task configuration : " + printMScoreConfiguration(testConfig));


            // The scenario must be JSON with "scenario_server" (URL strings), "parameters"
            // (objects holding "parameter" with "parameter_key" and "parameter_value"), an int
            // "service". "portal_url", "test_url" and "module" are optional.
            String scenario = testConfig.scenario.value;
            TestConfig config = null;
            try {
                JSONObject jsonObject = new JSONObject(scenario);
                ArrayList<URL> mscoreServers = new ArrayList<URL>();
                JSONArray scenarioServer = jsonObject.getJSONArray("scenario_server");
                // A server entry that is not a string or not a valid URL is logged and skipped, so
                // the list may end up shorter than the array, or empty.
                for (int j = 0; j < scenarioServer.length(); j++) {
                    try {
                        String mscoreServer = scenarioServer.getString(j);
                        mscoreServers.add(new URL(mscoreServer));
                    } catch (JSONException e) {
                        LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                    } catch (MalformedURLException e) {
                        LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                    }
                }

                HashMap<String, String> parameters = new HashMap<String, String>();
                JSONArray parametersJson = jsonObject.getJSONArray("parameters");
                // Entries lacking parameter, parameter_key or parameter_value are logged and
                // skipped. A repeated key keeps the last value, since put replaces the earlier
                // one.
                for (int j = 0; j < parametersJson.length(); j++) {
                    try {
                        JSONObject parameterJson = parametersJson.getJSONObject(j)
                                .getJSONObject("parameter");

                        Pair2<String, String> parameter = null;
                        try {
                            String key = parameterJson.getString("parameter_key");
                            String value = parameterJson.getString("parameter_value");
                            parameter = new Pair2<String, String>(key, value);
                        } catch (JSONException e) {
                            LogUtils.logWarning("SsmStepEntitySerializer", e.getMessage());
                        }

                        if (parameter != null) {
                            parameters.put(parameter.first, parameter.second);
                        }
                    } catch (JSONException e) {
                        LogUtils.logWarning("SsmStepEntitySerializer", e.getLocalizedMessage());
                    }
                }

                // service is required. A code that no TestType carries leaves serviceType null
                // instead of reaching fromCode.
                int testTypeCode = jsonObject.getInt("service");
                TestType serviceType = null;
                for (TestType typee : TestType.values()) {
                    if (typee.code == testTypeCode) {
                        serviceType = TestType.fromCode(testTypeCode);
                        break;
                    }
                }
                // test_url falls back to an empty string and module to 0 when absent.
                String testUrl = jsonObject.optString("test_url");
                // A malformed portal_url, or any missing required field, ends parsing. config then
                // stays null. StepConfigSerializer leaves portal_url out when it is null.
                URL portalUrl = jsonObject.isNull("portal_url") ? null : new URL(jsonObject.getString("portal_url"));
                Integer mScoreModule = jsonObject.optInt("module", 0);
                config = new TestConfig(testUrl, portalUrl, mscoreServers, mScoreModule, serviceType, parameters);
            } catch (JSONException e) {
                LogUtils.logWarning("MScoreStepConfigSerializer", e.getMessage());
            } catch (MalformedURLException e) {
                LogUtils.logWarning("MScoreStepConfigSerializer", e.getMessage());
            }

            // config is null here when parsing failed, and the sink and recorder receive that null
            // as is.
            ResultSink sink = new ResultSink(config);
            MScoreResultParser parser = new MScoreResultParser(sink);
            final Kpi kpi = mKpiPostProcessingTrackerFile.getPostProcessingTracker().kpi;
            // Without a kpi or an mscore nothing is updated, but a result is still returned.
            Mscore mscore = kpi != null ? kpi.mscore : null;
            if (mscore != null) {

                // ndkMode null or 0 selects the HTTP fetch; any other value decodes the result
                // locally from the kpi.
                if (testConfig.ndkMode == null || testConfig.ndkMode == 0) {
                    // Uses the configuration's timeout, which is 5000 ms when the
                    // ScoringConfiguration sets none.
                    long timeoutInMS = mConfiguration.getTimeOutMillis();
                    MScoreHttpConfig mscoreParams = new MScoreHttpConfig();
                    KpiPartRecorder recorder = new KpiPartRecorder(config, getKpiAnonymousFilter(ScoringPostProcessor.this));

                    KpiPostProcessingFilter filter = parser.fetchMScoreResult(timeoutInMS, mscoreParams, recorder, new ParserFactory(), testConfig.url, testConfig, mscore);
                    // Only the shooter is replaced; the other Mscore fields are kept from the
                    // tracker's kpi.
                    update(mscore.newBuilder().shooter(new ShooterPartPojoAdapter().generateProtocolBufferFromKpi(filter.shooterKpiPart)).build());
                } else {
                    try {
                        // When decoding yields no kpi, the existing mscore is written back
                        // unchanged.
                        Kpi kpidata = MScoreResultParser.decodeResult(testConfig, kpi);
                        if (kpidata != null) {
                            update(kpidata.mscore);
                        } else {
                            update(kpi.mscore);
                        }
                    } catch (Exception e) {
                        LogUtils.logWarning("MSCORE_NDK_JNI", "Exception caught when trying to update mSCore test result : " + e);
                        // Rethrowing makes the failure surface from call to whoever runs the task,
                        // instead of a result being returned.
                        throw new RuntimeException(e);
                    }
                }

            } else {
                LogUtils.logVerbose(getTag(ScoringPostProcessor.this), "Failed to get mscore kpi from Post processing tracker file");
            }

            // kpi was read before update, so this logs the tracker's kpi as it stood before the
            // new Mscore was written.
            LogUtils.logVerbose(getTag(ScoringPostProcessor.this), "Updated MScore kpi : " + kpi);
            return new KpiPostProcessorResult(mKpiPostProcessingTrackerFile,
                    ScoringPostProcessor.this, mConfiguration);
        }
    }

    /**
     * Only forwards to the base class; the public constructor adds the file utilities and the
     * anonymous filter on top.
     */
    private ScoringPostProcessor(KpiPostProcessingTrackerFile fileToProcess,
                                 MSCoreKpiPostProcessorConfiguration configuration,
                                 KpiPostProcessorCallback callback) {
        super(fileToProcess, configuration, callback);
    }

    public ScoringPostProcessor(KpiPostProcessingTrackerFile fileToProcess,
                         MSCoreKpiPostProcessorConfiguration configuration,
                         KpiPostProcessorCallback callback,
                         KpiPostProcessingFileUtils kpiPostProcessingFileUtils,
                         AnonymousFilter2 kpiAnonymousFilter) {
        this(fileToProcess, configuration, callback);
        mKpiPostProcessingFileUtils = kpiPostProcessingFileUtils;
        mKpiAnonymousFilter = kpiAnonymousFilter;
    }

    @Override
    public Callable<KpiPostProcessorResult> getCallable() {
        return new ScoringPostProcessorTask();
    }

    /**
     * Copies the tracker and replaces only the mscore of its kpi, keeping every other field. The
     * tracker's kpi must be non-null, since its builder is taken directly.
     */
    @Override
    public FollowUpData internalUpdate(Mscore mscore) {
        LogUtils.logVerbose(TAG, "updateInternal() with mscore infos : " + mscore);
        final FollowUpData followUpData = mKpiPostProcessingTrackerFile.getPostProcessingTracker();

        FollowUpData.Builder builder = followUpData.newBuilder();
        builder.kpi = followUpData.kpi.newBuilder()
                .mscore(mscore)
                .build();
        FollowUpData resultProtocolBuffer = builder.build();

        LogUtils.logVerbose(TAG, "Will return post processing tracker :" + resultProtocolBuffer);

        return resultProtocolBuffer;
    }

    /**
     * Used by the inner task to read the tag and the anonymous filter of its outer processor.
     */
    public static String getTag(ScoringPostProcessor scoringPostProcessor) {
        return scoringPostProcessor.TAG;
    }

    public static AnonymousFilter2 getKpiAnonymousFilter(ScoringPostProcessor scoringPostProcessor) {
        return scoringPostProcessor.mKpiAnonymousFilter;
    }
}
