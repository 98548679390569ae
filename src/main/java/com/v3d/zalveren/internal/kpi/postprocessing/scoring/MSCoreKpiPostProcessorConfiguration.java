/*
 * Configures MScore scoring post-processing by wrapping a ScoringConfiguration, exposing its url,
 * samples, expiration, retry and timeout values, and building the ScoringPostProcessor that does
 * the work. shouldPostProcessKpi decides whether a KPI still needs scoring by checking whether its
 * shooter results are all empty. shouldKeepForPostProcessing tells from an extended error code
 * whether a test ended in a result-update failure. updateKpi stamps the shooter with a fixed
 * termination id and a message about the maximum attempts being reached, then hands the KPI to the
 * base class.
 */
package com.v3d.zalveren.internal.kpi.postprocessing.scoring;

import android.content.Context;

import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorCallback;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorConfiguration;

import alerting.log.LogUtils;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;
import fr.v3d.model.proto.Shooter;
import fr.v3d.model.proto.StringValue;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import privacy.anonymous.AnonymousFilter2;

import tracker.ScoringConfiguration;

public class MSCoreKpiPostProcessorConfiguration extends KpiPostProcessorConfiguration<MSCoreKpiPostProcessorConfiguration, ScoringPostProcessor> {

    private static final int MSCORE_SUCCESS_ERR_CODE = 0;
    private static final int MSCORE_MEMORY_ALLOCATION_FAILED_ERR_CODE = 12;
    private static final int MSCORE_DNS_FAIL_ERR_CODE = 401;
    private static final int MSCORE_SOCK_CREAT_FAIL_ERR_CODE = 402;
    private static final int MSCORE_SOCK_CONN_FAIL_ERR_CODE = 403;
    private static final int MSCORE_OPERATION_FAIL_ERR_CODE = 444;
    private static final int MSCORE_OPERATION_RESP_KO_ERR_CODE = 445;
    private static final int MSCORE_GET_INTF_NAME_FAIL_ERR_CODE = 410;
    private static final int MSCORE_TEST_THREAD_FAIL_ERR_CODE = 443;
    private static final int MSCORE_BAD_SERVER_CONFIGURATION_ERR_CODE = 504;
    private static final int MSCORE_UNSUPPORTED_API_VERSION_ERR_CODE = 505;
    private static final int MSCORE_UNEXPECTED_SERVER_RESPONSE_ERR_CODE = 506;

    /**
     * The four result-update failure codes, 446 to 449, are the ones shouldKeepForPostProcessing
     * matches.
     */
    private static final int MSCORE_UPDATE_RESULTS_FAIL_ERR_CODE = 447;
    private static final int MSCORE_UPDATE_RESULTS_PARSE_RESP_FAIL_ERR_CODE = 449;
    private static final int MSCORE_UPDATE_RESULTS_RESP_KO_ERR_CODE = 448;
    private static final int MSCORE_PREPARE_UPDATE_RESULTS_FAIL_ERR_CODE = 446;

    public static final int DEFAULT_MAX_RETRIES = 5;
    public static final int DEFAULT_TIMEOUT_IN_MS = 10000;
    private final ScoringConfiguration mMscoreConfiguration;

    /**
     * testConfig must be non-null, since its retryCount is read for the log before it is stored.
     */
    public MSCoreKpiPostProcessorConfiguration(int maxRetries,
                                               int timeoutMs,
                                               List<KpiPostProcessorConfiguration<?, ?>> dependentConfiguration,
                                               ScoringConfiguration testConfig) {
        super(maxRetries, timeoutMs, dependentConfiguration);
        LogUtils.logDebug("V3D-KPI-POSTPROCESSING", "init mscore post process config with retry count : " + testConfig.retryCount);
        mMscoreConfiguration = testConfig;
    }

    /**
     * Builds the configuration from testConfig alone and passes null for the dependent
     * configurations.
     */
    public MSCoreKpiPostProcessorConfiguration(ScoringConfiguration testConfig) {
        this(testConfig.retryCount, testConfig.maxRetries, null, testConfig);
    }

    /**
     * Reads the timeout from the ScoringConfiguration rather than from the value given to the
     * constructor, and falls back to 5000 ms when that timeout is null.
     */
    @Override
    public int getTimeOutMillis() {
        return mMscoreConfiguration.timeout != null
                ? mMscoreConfiguration.timeout
                : 5000;
    }

    public ScoringConfiguration getMscoreConfiguration() {
        return mMscoreConfiguration;
    }

    public String getUrl() {
        return mMscoreConfiguration.url;
    }

    /**
     * samples must be set, since its wrapped string value is read directly.
     */
    public String getSamples() {
        return mMscoreConfiguration.samples.value;
    }

    public long getExpiration() {
        return mMscoreConfiguration.expiration;
    }

    /**
     * Read from the ScoringConfiguration, independently of the maxRetries given to the base
     * constructor.
     */
    public int getMaxRetries() {
        return mMscoreConfiguration.maxRetries;
    }

    /**
     * This is true only when every field from the date down to number_of_servers is null.
     */
    private boolean areMscoreComputedResultsEmpty(Shooter shooter) {
        return shooter.date_iso8601_with_timezone == null &&
                shooter.mscore_version == null &&
                shooter.process_identifier == null &&
                shooter.tcp_congestion_control_machine == null &&
                shooter.jitter_buffer_overflow == null &&
                shooter.jitter_buffer_underrun == null &&
                shooter.root_cause_analysis_1 == null &&
                shooter.root_cause_analysis_2 == null &&
                shooter.root_cause_analysis_3 == null &&
                shooter.th == null &&
                shooter.th_max == null &&
                        shooter.max_theoretical_throughput == null &&
                        shooter.number_of_selected_servers == null &&
                        shooter.number_of_servers == null;
    }

    /**
     * Builds the list of codes afresh on each call and compares by value after boxing, so 448
     * gives true and 401 gives false. Each call also logs the code at warning level.
     */
    public static boolean shouldKeepForPostProcessing(int extendedCode) {
        LogUtils.logWarning("V3D-KPI-POSTPROCESSING", " UDP Kpi extended code : " + extendedCode);
        return (new ArrayList<Integer>(){{
            add(MSCORE_PREPARE_UPDATE_RESULTS_FAIL_ERR_CODE);
            add(MSCORE_UPDATE_RESULTS_FAIL_ERR_CODE);
            add(MSCORE_UPDATE_RESULTS_RESP_KO_ERR_CODE);
            add(MSCORE_UPDATE_RESULTS_PARSE_RESP_FAIL_ERR_CODE);
        }}).contains(extendedCode);
    }

    /**
     * A KPI with no mscore, or an mscore with no shooter, is always post-processed. With a
     * shooter, it is post-processed only when none of its computed results is set, so a shooter
     * whose th is filled gives false. expirationTime plays no part in the decision.
     */
    @Override
    public boolean shouldPostProcessKpi(@NotNull Kpi kpi, long expirationTime) {

        Mscore mscoreKpi = kpi.mscore;
        Shooter shooter = mscoreKpi == null ? null : mscoreKpi.shooter;

        boolean shouldPostProcess = true;

        if (mscoreKpi != null && shooter != null) {
            shouldPostProcess = areMscoreComputedResultsEmpty(shooter);
            LogUtils.logInfo("V3D-KPI-POSTPROCESSING", "shouldPostProcessKpi = " + shouldPostProcess);
        }

        return shouldPostProcess;
    }

    /**
     * The context is not passed on. The processor gets this configuration, the callback, the
     * anonymous filter and null for its file utilities.
     */
    @Override
    public ScoringPostProcessor getPostProcessor(Context context, KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, KpiPostProcessorCallback postProcessorCallback, AnonymousFilter2 anonymousFilter) {
        return new ScoringPostProcessor(kpiPostProcessingTrackerFile, this, postProcessorCallback, null, anonymousFilter);
    }

    @Override
    public String toString() {
        return "MSCoreKpiPostProcessorConfiguration{" +
                "url=" + mMscoreConfiguration.url +
                "expiration=" + mMscoreConfiguration.expiration +
                "retry=" + mMscoreConfiguration.retryCount +
                "gps enabled=" + mMscoreConfiguration.gpsEnabled +
                "sid=" + mMscoreConfiguration.sid +
                "timeout=" + mMscoreConfiguration.timeout +
                '}';
    }

    /**
     * Falls back to the tracker's kpi when none is given. Only a kpi with an mscore is changed:
     * its shooter, or a new empty one, gets terminaison_id 5 and a message saying the maximum
     * attempts number was reached, and the result goes to the base updateKpi. Without a kpi or an
     * mscore, nothing is passed to the base class.
     */
    @Override
    public void updateKpi(KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, Kpi kpi) {

        if (kpi == null) {
            kpi = kpiPostProcessingTrackerFile.getPostProcessingTracker().kpi;
        }

        if (kpi != null) {
            Mscore mscore = kpi.mscore;
            if (mscore != null) {
                kpi = kpi.newBuilder()
                        .mscore(mscore.newBuilder()
                                .shooter((mscore.shooter != null ? mscore.shooter.newBuilder() : new Shooter.Builder())
                                        .terminaison_id(new Int32Value.Builder().value(5).build())
                                        .terminaison_codemsg(new StringValue.Builder().value("Data computation failed maximum attempts number reached").build())
                                        .build())
                                .build())
                        .build();

                super.updateKpi(kpiPostProcessingTrackerFile, kpi);
            }
        }
    }
}
