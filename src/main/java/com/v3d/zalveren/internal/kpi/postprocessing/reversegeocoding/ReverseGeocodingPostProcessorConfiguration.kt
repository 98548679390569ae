/*
 * Decides whether a KPI needs reverse geocoding and builds the post processor for it, with both
 * steps driven by one ReverseGeocodingConfiguration. The secondary constructor derives the retry
 * settings from that configuration. shouldPostProcessKpi checks the KPI's GPS fields against the
 * configuration's expiration date, and getPostProcessor hands this configuration to the processor
 * it creates.
 */
package com.v3d.zalveren.internal.kpi.postprocessing.reversegeocoding

import android.content.Context
import alerting.log.LogUtils
import fr.v3d.model.proto.Gps
import fr.v3d.model.proto.Kpi
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorCallback
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorConfiguration
import privacy.anonymous.AnonymousFilter2
import t60.ReverseGeocodingConfiguration

class ReverseGeocodingPostProcessorConfiguration(retry: Int, maxRetries:Int, kpiPostProcessorConfigurationDependencies:List<KpiPostProcessorConfiguration<*,*>>?,private val reverseGeocodingConfiguration: ReverseGeocodingConfiguration):
    KpiPostProcessorConfiguration<ReverseGeocodingPostProcessorConfiguration, ReverseGeocodingPostProcessor>(retry, maxRetries,kpiPostProcessorConfigurationDependencies) {
    init {
        LogUtils.logDebug(
            "V3D-KPI-POSTPROCESSING",
            "init reverse geocoding post process config with retry count : ${reverseGeocodingConfiguration.retryCount}"
        )
    }

    /**
     * A null retryCount becomes 0 and a null maxRetries becomes DEFAULT_MAX_RETRIES (5). No
     * dependency configurations are set.
     */
    constructor(reverseGeocodingConfiguration: ReverseGeocodingConfiguration): this(
        reverseGeocodingConfiguration.retryCount?.toInt()?: 0,
        reverseGeocodingConfiguration.maxRetries?.toInt() ?: DEFAULT_MAX_RETRIES,
        null,
        reverseGeocodingConfiguration
    )

    companion object {
        const val DEFAULT_MAX_RETRIES = 5
    }

    private fun areMandatoryGpsFieldsMissing(gps: Gps) = gps.gps_lat == null || gps.gps_lon == null

    /**
     * True only when all four reverse location fields are null; any single one being set makes the
     * KPI ineligible.
     */
    private fun areReverseLocationFieldsEmpty(gps: Gps) = gps.address == null && gps.city == null && gps.country_code == null && gps.zip_code == null

    /**
     * currentTime is compared with expiration_date as a millisecond timestamp. The check fails
     * once currentTime equals or passes it, so a configuration expiring at 1000 rejects a call
     * made at 1000.
     */
    private fun isNotOutdated(currentTime:Long = System.currentTimeMillis()) = currentTime < reverseGeocodingConfiguration.expiration_date

    fun getExpirationTimestamp(): Long = reverseGeocodingConfiguration.expiration_date

    override fun shouldPostProcessKpi(
        pKpi: Kpi,
        currentTime: Long
    ): Boolean {
        // A KPI with no gps gives false. For example, a KPI with lat and lon set but with a city
        // already filled in also gives false.
        return pKpi.gps?.let {
            !areMandatoryGpsFieldsMissing(it) && areReverseLocationFieldsEmpty(it) && isNotOutdated(currentTime)
        }?:false
    }

    override fun toString(): String {
        return "ReverseGeocodingPostProcessorConfiguration{" +
                "reverseGeocodingConfiguration=" + reverseGeocodingConfiguration +
                '}';
    }

    override fun getPostProcessor(
        context: Context,
        kpiPostProcessingTrackerFile: KpiPostProcessingTrackerFile,
        callback: KpiPostProcessorCallback,
        kpiAnonymousFilter: AnonymousFilter2?
    ): ReverseGeocodingPostProcessor {
        return ReverseGeocodingPostProcessor(
            context,
            kpiPostProcessingTrackerFile,
            this,
            callback
        )
    }
}
