package com.v3d.zalveren.internal.kpi.postprocessing;

import android.content.Context;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.postprocessing.scoring.MSCoreKpiPostProcessorConfiguration;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPojoAdapterFactory;

import alerting.log.LogUtils;

import app.kpi2.CancellableExecutor;
import app.kpi2.ManagerRegistry2;

import fr.v3d.model.proto.Kpi;

import privacy.anonymous.AnonymousFilter2;

import tracker.FollowUpData;

/**
 * Keeps the post-processing trackers the scenarios save and runs them later (KpiPostProcessingTask):
 * the mscore scoring of a tracker runs on the executor within its timeout; once the KPI needs no
 * more post-processing (done, or retries used up) it goes to the spooler and its file is deleted.
 */
public class KpiPostProcessorEngine implements KpiPostProcessorCallback {

    private static final String TAG = "V3D-KPI-POSTPROCESSING";

    private final CancellableExecutor mExecutor;
    private final Context mContext;
    private final AnonymousFilter2 mAnonymousFilter;
    private final ManagerRegistry2 mManagerRegistry;
    private volatile boolean mInterrupted;

    public KpiPostProcessorEngine(CancellableExecutor executor, Context context, AnonymousFilter2 anonymousFilter, ManagerRegistry2 managerRegistry) {
        mExecutor = executor;
        mContext = context;
        mAnonymousFilter = anonymousFilter;
        mManagerRegistry = managerRegistry;
    }

    /**
     * Writes the tracker to its file, where the next run of the post-processing task finds it.
     */
    public void saveFollowUp(KpiPostProcessingTrackerFile trackerFile) {
        LogUtils.logInfo(TAG, "Save post processing tracker " + trackerFile);
        trackerFile.updatePostProcessingTracker(trackerFile.getPostProcessingTracker());
    }

    public void run(KpiPostProcessingTrackerFile trackerFile) {
        if (mInterrupted) {
            return;
        }
        FollowUpData tracker = trackerFile.getPostProcessingTracker();
        if (tracker == null || tracker.kpi == null || tracker.testConfig == null) {
            LogUtils.logWarning(TAG, "Tracker without kpi or configuration deleted : " + trackerFile);
            trackerFile.delete();
            return;
        }
        MSCoreKpiPostProcessorConfiguration configuration = new MSCoreKpiPostProcessorConfiguration(tracker.testConfig);
        if (configuration.shouldRun(tracker.kpi)) {
            KpiPostProcessor<?, ?> postProcessor = configuration.getPostProcessor(mContext, trackerFile, this, mAnonymousFilter);
            postProcessor.execute(mExecutor);
        }
        Kpi kpi = trackerFile.getPostProcessingTracker().kpi;
        if (!configuration.shouldRun(kpi)) {
            EQKpiInterface eqKpi = KpiPojoAdapterFactory.getInstance().generateKpiFromProtocolBuffer(kpi, 0);
            if (eqKpi != null) {
                mManagerRegistry.getSpoolerManager().saveKpi2(eqKpi);
            }
            trackerFile.delete();
        }
    }

    public void interrupt() {
        mInterrupted = true;
    }

    @Override
    public void onPostProcessingDone(KpiPostProcessorResult result) {
        LogUtils.logInfo(TAG, "Post processing done for " + result.trackerFile + " with " + result.configuration);
    }

    /**
     * Counts the attempt in the tracker; once the retries are used up the configuration marks the
     * KPI as failed.
     */
    @Override
    public void onPostProcessingFailed(KpiPostProcessingTrackerFile trackerFile, KpiPostProcessorConfiguration<?, ?> configuration, Exception exception) {
        configuration.incrementRetry();
        FollowUpData tracker = trackerFile.getPostProcessingTracker();
        trackerFile.updatePostProcessingTracker(tracker.newBuilder()
                .testConfig(tracker.testConfig.newBuilder().retryCount(configuration.getRetry()).build())
                .build());
        if (configuration.hasExceededMaxRetries()) {
            configuration.updateKpi(trackerFile, null);
        }
    }
}
