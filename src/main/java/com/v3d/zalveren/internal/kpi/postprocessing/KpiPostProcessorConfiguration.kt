package com.v3d.zalveren.internal.kpi.postprocessing

import android.content.Context
import fr.v3d.model.proto.Kpi
import alerting.log.LogUtils
import privacy.anonymous.AnonymousFilter2
import tracker.FollowUpData

/**
 * Holds the configuration that is used to process a [KpiPostProcessor].
 *
 * @param Self Type that is extending this, which can either be this class or a subclass of this.
 * @param T Type that the [getPostProcessor] function constructs.
 */
abstract class KpiPostProcessorConfiguration<Self : KpiPostProcessorConfiguration<Self, T>, T : KpiPostProcessor<Self, *>>(
    /**
     * Retry count of this configuration.
     */
    var retry: Int = 0,
    /**
     * Maximum amount of retries to attempt.
     */
    private val maxRetries: Int = 1, kpiPostProcessorConfigurationDependencies: List<KpiPostProcessorConfiguration<*, *>>? = null
) {
    /**
     * The given dependencies are copied into this list, so later changes to the caller's list are
     * not seen here.
     */
    private val kpiPostProcessorConfigurationDependencies: MutableList<KpiPostProcessorConfiguration<*, *>> = ArrayList<KpiPostProcessorConfiguration<*, *>>()


    init {
        if (kpiPostProcessorConfigurationDependencies != null) {
            this.kpiPostProcessorConfigurationDependencies.addAll(kpiPostProcessorConfigurationDependencies)
        }
    }

    /**
     * Gets the post processor for this configuration.
     *
     * @param context Context given to the post processor.
     * @param kpiPostProcessingTrackerFile File that holds the [FollowUpData] post-processing tracker.
     * @param callback Callback that accepts the result of the [KpiPostProcessor].
     * @param kpiAnonymousFilter Filter that masks the metrics of the [Kpi] for privacy purposes.
     * @return Post processor for this configuration.
     */
    abstract fun getPostProcessor(
        context: Context,
        kpiPostProcessingTrackerFile: KpiPostProcessingTrackerFile,
        callback: KpiPostProcessorCallback,
        kpiAnonymousFilter: AnonymousFilter2?
    ): T

    /**
     * Gets the timeout in milliseconds to wait for the [KpiPostProcessor] to complete its execution.
     *
     * @return Timeout in milliseconds (default value is 5 seconds).
     */
    open fun getTimeOutMillis(): Int {
        return TIMEOUT_MILLIS
    }

    /**
     * Determines whether the specified [kpi] should be post-processed.
     *
     * @param kpi KPI to determine on.
     * @param currentTime Current time, in milliseconds.
     * @return `true` when the [kpi] should be post-processed, otherwise `false`.
     */
    abstract fun shouldPostProcessKpi(kpi: Kpi, currentTime: Long = System.currentTimeMillis()): Boolean

    /**
     * Checks if all the post processor dependencies are valid or not.
     *
     * @return `true` when the dependencies are valid (or empty), otherwise `false` when a dependency needs to be run first.
     */
    private fun areDependenciesValid(pKpi: Kpi, currentTime: Long): Boolean {
        if (!kpiPostProcessorConfigurationDependencies.isEmpty()) {
            for (kpiPostProcessorConfiguration in kpiPostProcessorConfigurationDependencies) {
                // A dependency that still wants to post-process this KPI must run first, so this
                // configuration waits. Dependencies are asked with the same current time that
                // was given to shouldRun.
                if (kpiPostProcessorConfiguration.shouldPostProcessKpi(pKpi, currentTime)) {
                    return false
                }
            }
        }

        // An empty dependency list counts as valid.
        return true
    }

    /**
     * Checks if the retry count has exceeded the max amount of retries set in the constructor.
     *
     * @return `true` when the max amount of retries has been reached, otherwise `false`.
     */
    fun hasExceededMaxRetries(): Boolean {
        LogUtils.logWarning(TAG, "Retry exceeded? " + retry + " / " + maxRetries)
        // This uses the same bound as shouldRun, so shouldRun returns false exactly when this
        // returns true. With maxRetries 0 it is true from the start.
        return retry >= maxRetries
    }

    /**
     * Increments the internal retry counter.
     */
    fun incrementRetry() {
        retry++
    }

    /**
     * Checks if the [pKpi] should be allowed to run through the [KpiPostProcessor] associated with this configurator.
     *
     * The dependency checks, max retries logic and the [shouldPostProcessKpi] function is
     * all combined to determine whether the post-processing should occur or not.
     *
     * @param pKpi KPI to determine on.
     * @return `true` when the KPI should be allowed to continue through the post-processor, otherwise `false`.
     */
    fun shouldRun(pKpi: Kpi): Boolean {
        return shouldRun(pKpi, System.currentTimeMillis())
    }

    /**
     * Checks if the [kpi] should be allowed to run through the [KpiPostProcessor] associated with this configurator.
     *
     * The dependency checks, max retries logic and the [shouldPostProcessKpi] function is
     * all combined to determine whether the post-processing should occur or not.
     *
     * @param kpi KPI to determine on.
     * @param currentTime Current time, in milliseconds.
     * @return `true` when the KPI should be allowed to continue through the post-processor, otherwise `false`.
     */
    fun shouldRun(kpi: Kpi, currentTime: Long): Boolean {
        val areDependenciesValid = areDependenciesValid(kpi, currentTime)
        val shouldPostProcessKpi = shouldPostProcessKpi(kpi, currentTime)
        // All three checks are computed before combining, so shouldPostProcessKpi always runs and
        // is logged even when retries are used up. With the default maxRetries of 1, retry 0 runs
        // and retry 1 does not.
        val shouldRun = retry < maxRetries && areDependenciesValid && shouldPostProcessKpi
        // The "kpi invalid?" label shows the result of shouldPostProcessKpi.
        LogUtils.logWarning(
            TAG, ("shouldRun() = " + shouldRun
                    + " : retry state = " + retry + "/" + maxRetries
                    + ", dependencies valid? = " + areDependenciesValid
                    + ", kpi invalid? = " + shouldPostProcessKpi)
        )
        return shouldRun
    }

    /**
     * Updates the post-processing tracker with the [pKpi].
     *
     * This function is called once the retry count has reached the threshold defined by [maxRetries].
     *
     * @param pKpiPostProcessingTrackerFile File that holds the post-processing tracker.
     * @param pKpi KPI to store in the tracker.
     */
    open fun updateKpi(pKpiPostProcessingTrackerFile: KpiPostProcessingTrackerFile, pKpi: Kpi?) {
        if (pKpi != null) {
            // Only the kpi field of the stored tracker is replaced, and its other fields are kept.
            // A null pKpi leaves the tracker file untouched.
            val trio: FollowUpData = pKpiPostProcessingTrackerFile.getPostProcessingTracker()
            val builder = trio.newBuilder()
            builder.kpi = pKpi
            pKpiPostProcessingTrackerFile.updatePostProcessingTracker(builder.build())
            LogUtils.logInfo(TAG, "Update kpi after max attempts reached = " + pKpi)
        }
    }

    companion object {
        /**
         * 5 × 1000 = 5000 ms, which getTimeOutMillis returns unless a subclass overrides it.
         */
        const val TIMEOUT_MILLIS: Int = 5 * 1000
        private const val TAG = "V3D-KPI-POSTPROCESSING"
    }
}
