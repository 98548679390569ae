/*
 * Fills KPI objects by asking a KpiProviderHost to populate each of their parts, either without a
 * SIM slot or for a given one. The instance keeps the latest campaign snapshot delivered through
 * the Observer callback and uses it for boot KPIs and for campaign and group ids. The companion
 * holds a shared instance and stateless helpers. Most start, full, end and snapshot variants route
 * through addKpiParts and differ in which parts they pass; end variants then add custom,
 * neighbour-radio and indoor/outdoor data.
 */
package app.kpi2

import kotlin.math.roundToInt
import boot.BootEvent
import com.v3d.zalveren.internal.kpi.DeviceInformationKpiPart
import com.v3d.zalveren.internal.kpi.EQKpiBase
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull
import com.v3d.zalveren.internal.kpi.base.EQBootKpi
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi
import com.v3d.zalveren.internal.kpi.part.EQApnKpiPart
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart
import com.v3d.zalveren.internal.kpi.part.NeighborRadioKpiPart
import java.util.Observable
import java.util.Observer

class KpiRecorder : Observer {
    /**
     * Null until the first SnapshotChange arrives through update; while null, createBootKpi
     * returns null and setCommonFields leaves campaign and group ids unset.
     */
    var currentCampaignInfo: Snapshot? = null

    /**
     * Creates a boot kpi
     */
    fun createBootKpi(
        bootEvent: BootEvent,
        kpiHost: KpiProviderHost
    ): EQBootKpi? {
        // Every path that builds no KPI ends in the final return null: no snapshot, a
        // debug_manager entry that is missing or not a RetryPolicy, or a restricted event at level
        // 5 or above.
        currentCampaignInfo?.run {
            val collectorManagerConfig = getEntry("debug_manager")
            if (collectorManagerConfig is RetryPolicy) {
                // Only create boot KPI if the event is not restricted or if the debug level is below 5.
                val isLowDebugLevel: Boolean = collectorManagerConfig.level < 5
                // For example, a restricted event with level 7 gives no KPI, while with level 3,
                // or for any unrestricted event, the KPI is built.
                if (!bootEvent.restricted || isLowDebugLevel) {
                    // build the EQBootKpi object
                    val eqBootKpi = EQBootKpi(bootEvent)
                        .apply {
                            // The session id is the wall-clock time at creation rather than a
                            // caller-supplied value; device and SIM parts are filled without a SIM
                            // slot.
                            setSessionId(System.currentTimeMillis())
                            kpiHost.fillKpi(deviceKpiPart)
                            kpiHost.fillKpi(simInfos)
                        }

                    // fetch the cached UserMetrics technology (if available)
                    val useMetricsService = kpiHost.configManager.managers["user_metrics_manager"] as UserMetricsService?
                    useMetricsService?.metricsProcessor?.let {
                        // The best bearer is set only when user_metrics_manager is registered and
                        // has a metrics processor; a registered value of another type makes the
                        // nullable cast throw ClassCastException.
                        eqBootKpi.setBestCustomerBearer(it.latestBestTechnology)
                    }
                    return eqBootKpi
                }
            }
        }
        return null
    }

    /**
     * A null argument, or one that is not SnapshotChange, leaves the current snapshot unchanged.
     */
    override fun update(observable: Observable?, arg: Any?) {
        if (arg is SnapshotChange) {
            // Later createBootKpi and setCommonFields calls read this value, so the order of
            // snapshot changes relative to KPI creation decides which campaign data a KPI gets.
            this.currentCampaignInfo = arg.value
        }
    }

    /**
     * An index of -1 leaves the iteration unset, while 0 or any other value is stored; the
     * campaign id comes from the snapshot's mode and the group id from its count.
     */
    fun setCommonFields(base: EQKpiBase, sessionId: Long, scenarioId: Long, index: Int) {
        base.setSessionId(sessionId)
        base.setScenarioId(scenarioId)
        if (index != -1) {
            base.setIteration(index)
        }
        this.currentCampaignInfo?.run {
            base.setCampaignId(mode)
            base.setGroupId(count)
        }
    }
    /**
     * Adds the most relevant KPI parts to the main KPI,
     * to start with.
     */
    fun addStartPartsIndexed(
        base: EQKpiBase,
        sessionId: Long,
        scenarioId: Long,
        index: Int,
        simSlot: Int,
        kpiHost: KpiProviderHost
    ) {
        // Radio start, SIM and technology start parts are filled for simSlot, while the Wi-Fi,
        // battery and device parts are filled without a slot; since no radio end part is given,
        // the APN is not recorded.
        setCommonFields(base, sessionId, scenarioId, index)
        addKpiParts(
            kpiHost,
            radioKpiPartStart = base.getRadioInfoStart(),
            wiFiKpiPartStart = base.wifiInfoStart,
            simInfos = base.simInfos,
            batteryKpiPartStart = base.getBatteryInfoStart(),
            radioKpiPartEnd = null,
            eqTechnologyKpiPartEnd = base.technologyStart,
            deviceKpiPart = base.deviceInformationKpiPart,
            simSlot = simSlot
        )
    }

    /**
     * Adds the most relevant KPI parts to the main KPI,
     * to start with.
     */
    fun addStartParts(base: EQKpiBase, sessionId: Long, scenarioId: Long, index: Int, kpiHost: KpiProviderHost) {
        // Same as addStartPartsIndexed, but every part is filled without a SIM slot.
        setCommonFields(base, sessionId, scenarioId, index)
        addKpiParts(
            kpiHost,
            radioKpiPartStart = base.getRadioInfoStart(),
            wiFiKpiPartStart = base.wifiInfoStart,
            simInfos = base.simInfos,
            batteryKpiPartStart = base.getBatteryInfoStart(),
            radioKpiPartEnd = null,
            eqTechnologyKpiPartEnd = base.technologyStart,
            deviceKpiPart = base.deviceInformationKpiPart,
            simSlot = null
        )
    }

    /**
     * Fills all KPI parts with data.
     */
    fun addFullParts(base: EQKpiBaseFull, sessionId: Long, scenarioId: Long, index: Int, kpiHost: KpiProviderHost) {
        // Differs from addStartParts only by passing the radio end part, so the APN looked up in
        // addKpiParts lands in that end part.
        setCommonFields(base, sessionId, scenarioId, index)
        addKpiParts(
            kpiHost,
            radioKpiPartStart = base.getRadioInfoStart(),
            wiFiKpiPartStart = base.wifiInfoStart,
            simInfos = base.simInfos,
            batteryKpiPartStart = base.getBatteryInfoStart(),
            radioKpiPartEnd = base.getRadioInfoEnd(),
            eqTechnologyKpiPartEnd = base.technologyStart,
            deviceKpiPart = base.deviceInformationKpiPart,
            simSlot = null
        )
    }

    companion object {
        // Global instance of this class (singleton)
        @JvmField
        var instance: KpiRecorder? = null

        // Singleton Mutex
        val LOCK = Any()

        /**
         * Returns the global instance of this class
         */
        @JvmStatic
        fun getInstance(): KpiRecorder {
            // Throws NullPointerException when instance has not been assigned; the lock only
            // orders this read against other blocks synchronized on LOCK.
            synchronized(LOCK) { return instance!! }
        }

        /**
         * Adds the end KPI parts to a KPI, filled for the given SIM slot
         */
        @JvmStatic
        fun addEndPartsIndexed(base: EQKpiBase, simSlot: Int, kpiHost: KpiProviderHost){
            // The radio end part is passed as both start and end, so it is filled for simSlot and
            // also receives the APN. Custom, neighbour-radio and indoor/outdoor data follow, in
            // that order, after the common parts.
            addKpiParts(
                kpiHost,
                radioKpiPartStart = base.getRadioInfoEnd(),
                wiFiKpiPartStart = base.wifiInfoEnd,
                simInfos = base.simInfos,
                batteryKpiPartStart = base.getBatteryInfoEnd(),
                radioKpiPartEnd = base.getRadioInfoEnd(),
                eqTechnologyKpiPartEnd = base.technologyEnd,
                deviceKpiPart = base.deviceInformationKpiPart,
                simSlot = simSlot
            )

            // Add custom part
            kpiHost.fillKpi(base.customKpiPart)

            // Add NeighborRadioKPI part
            base.setNeighborRadioKpiPart(kpiHost.fillKpi(base.getNeighborRadioKpiPart()) as NeighborRadioKpiPart?)

            // Add Indoor/outdoor detection results
            applyIndoorOutdoor(base, kpiHost)
        }

        /**
         * Copies the end kpi parts from an EQSnapshotKpi object to an EQTbmKpi object
         */
        @JvmStatic
        fun copyEndInfo(base: EQTbmKpi, snapshot: EQSnapshotKpi) {
            // Unlike copyStartInfo, the SIM part is not carried over; the snapshot's parts are
            // handed to the TBM KPI instead of being filled again by a host.
            base.setRadioInfoEnd(snapshot.radioInfo)
            base.setWifiInfoEnd(snapshot.wiFiInfo)
            base.setBatteryInfoEnd(snapshot.batteryInfo)
            base.setTechnologyEnd(snapshot.technologyInfo)
        }

        /**
         * Copies the start kpi parts from an EQSnapshotKpi object to an EQTbmKpi object
         */

        @JvmStatic
        fun copyStartInfo(base: EQTbmKpi, snapshot: EQSnapshotKpi){
            // Also carries the SIM part, which copyEndInfo leaves alone.
            base.setRadioInfoStart(snapshot.radioInfo)
            base.setWifiInfoStart(snapshot.wiFiInfo)
            base.setSimInfos(snapshot.simInfo)
            base.setBatteryInfoStart(snapshot.batteryInfo)
            base.setTechnologyStart(snapshot.technologyInfo)
        }

        /**
         * Adds the end KPI parts to a KPI
         */
        @JvmStatic
        fun addEndParts(base: EQKpiBase, kpiHost: KpiProviderHost){
            // Same sequence as addEndPartsIndexed, with every part filled without a SIM slot.
            addKpiParts(
                kpiHost,
                radioKpiPartStart = base.getRadioInfoEnd(),
                wiFiKpiPartStart = base.wifiInfoEnd,
                simInfos = base.simInfos,
                batteryKpiPartStart = base.getBatteryInfoEnd(),
                radioKpiPartEnd = base.getRadioInfoEnd(),
                eqTechnologyKpiPartEnd = base.technologyEnd,
                deviceKpiPart = base.deviceInformationKpiPart,
                simSlot = null
            )

            // Add custom part
            kpiHost.fillKpi(base.customKpiPart)

            // Add NeighborRadioKPI part
            base.setNeighborRadioKpiPart(kpiHost.fillKpi(base.getNeighborRadioKpiPart()) as NeighborRadioKpiPart?)

            // Add Indoor/outdoor detection results
            applyIndoorOutdoor(base, kpiHost)
        }

        /**
         * Fills the given kpi parts, per SIM slot where one is given
         */
        fun addKpiParts(
            kpiHost: KpiProviderHost,
            radioKpiPartStart: EQRadioKpiPart?, wiFiKpiPartStart: EQWiFiKpiPart?, simInfos: EQSimKpiPart?, batteryKpiPartStart: EQBatteryKpiPart?, radioKpiPartEnd: EQRadioKpiPart?, eqTechnologyKpiPartEnd: EQTechnologyKpiPart?, deviceKpiPart: DeviceInformationKpiPart?,
            simSlot: Int?
        ) {
            // Null parts are skipped one by one. A non-null simSlot switches only the radio, SIM
            // and technology parts to fillKpiForSim; Wi-Fi, battery and device parts are always
            // filled without a slot.
            radioKpiPartStart?.run {
                if (null != simSlot) {
                    kpiHost.fillKpiForSim(simSlot, radioKpiPartStart)
                } else {
                    kpiHost.fillKpi(radioKpiPartStart)
                }
            }
            wiFiKpiPartStart?.run {
                kpiHost.fillKpi(wiFiKpiPartStart)
            }

            simInfos?.run {
                if (null != simSlot) {
                    kpiHost.fillKpiForSim(simSlot, simInfos)
                } else {
                    kpiHost.fillKpi(simInfos)
                }
            }

            batteryKpiPartStart?.run {
                kpiHost.fillKpi(batteryKpiPartStart)
            }

            eqTechnologyKpiPartEnd?.run {
                if (null != simSlot) {
                    kpiHost.fillKpiForSim(simSlot, eqTechnologyKpiPartEnd)
                } else {
                    kpiHost.fillKpi(eqTechnologyKpiPartEnd)
                }
            }

            // Add Apn kpi part; its APN goes into the radio end part
            val apnKpiPart = kpiHost.fillKpi(EQApnKpiPart()) as EQApnKpiPart?
            if (apnKpiPart != null && apnKpiPart.apn != null && radioKpiPartEnd != null) {
                // A fresh APN part is filled on every call. Its name is kept only when the fill
                // returns a part with an APN and a radio end part was given, which the start and
                // snapshot variants never pass.
                radioKpiPartEnd.radioKpiPartExtended.setApn(apnKpiPart.apn.name)
            }
            // Device information is filled last, after the APN step.
            deviceKpiPart?.run {
                kpiHost.fillKpi(deviceKpiPart)
            }
        }

        /**
         * Fills an EQSnapshotKpi object with kpi parts for the given SIM slot
         */
        @JvmStatic
        fun addSnapshotIndexed(cacheItem: EQSnapshotKpi, simSlot: Int, kpiHost: KpiProviderHost) {
            // Fills five parts directly, without the null checks of addKpiParts and with no APN or
            // device step; the timestamp is taken before any filling starts.
            cacheItem.setTimeStamp(System.currentTimeMillis())
            kpiHost.fillKpiForSim(simSlot, cacheItem.radioInfo)
            kpiHost.fillKpi(cacheItem.wiFiInfo)
            kpiHost.fillKpiForSim(simSlot, cacheItem.simInfo)
            kpiHost.fillKpi(cacheItem.batteryInfo)
            kpiHost.fillKpiForSim(simSlot, cacheItem.technologyInfo)
        }

        @JvmStatic
        fun addSnapshot(cacheItem: EQSnapshotKpi, kpiHost: KpiProviderHost) {
            cacheItem.setTimeStamp(System.currentTimeMillis())
            // With no radio end part and no device part, the APN fetched inside addKpiParts is
            // discarded and the snapshot gets no device information.
            addKpiParts(
                kpiHost,
                radioKpiPartStart = cacheItem.radioInfo,
                wiFiKpiPartStart = cacheItem.wiFiInfo,
                simInfos = cacheItem.simInfo,
                batteryKpiPartStart = cacheItem.batteryInfo,
                radioKpiPartEnd = null,
                eqTechnologyKpiPartEnd = cacheItem.technologyInfo,
                deviceKpiPart = null,
                simSlot = null
            )
        }

        /**
         * Applies indoor/outdoor detection results if available
         */
        fun applyIndoorOutdoor(base: EQKpiBase, kpiHost: KpiProviderHost) {
            // Leaves the KPI untouched unless the host has a detector, the detector has a model
            // result and the KPI has GPS information.
            val indoorOutdoorDetector = kpiHost.kpiHelper.indoorDetector
            if (indoorOutdoorDetector != null) {
                val modelResult = indoorOutdoorDetector.modelResult
                val gpsInfos = base.gpsInfos
                if (modelResult != null && gpsInfos != null) {
                    // Status and confidence are written together; for example, a confidence of
                    // 0.876 becomes 87.6, and roundToInt stores 88.
                    gpsInfos.setDetailedLocation(modelResult.status.value)
                    // The model gives a fraction; the part keeps a percentage.
                    gpsInfos.setLocationConfidence((modelResult.confidence * 100).roundToInt())
                }
            }
        }
    }
}
