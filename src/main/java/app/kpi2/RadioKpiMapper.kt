/*
 * Copies one snapshot of radio information entries into an EQRadioKpiPart. It first picks a
 * primary and a secondary entry. Next it fills the NR fields from whichever of the two is 5G. It
 * then takes the highest preferred and ranked network types across all entries. Finally it writes
 * cell, band and signal fields from the primary entry when its service state passes the roaming
 * filter. radioPlugins limit which bands may be written, and an empty list allows every band.
 */
package app.kpi2

import android.os.Build
import android.text.TextUtils
import app.cell2.CellInfoSource
import network.DataState
import network.RoamingType
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart
import com.v3d.zalveren.internal.plugin.VelveDexPlugin
import radio.state.CellDetails
import radio.state.DataConnectionState
import radio.state.Generation2G
import radio.state.NetworkType
import radio.state.RadioInformation
import app.telephony5.ConnectionEnums

class RadioKpiMapper(
    val radioPlugins: List<VelveDexPlugin>,
    val filterRoaming: Boolean
) {

    companion object {
        /**
         * Service states that still allow the cell fields to be written when filterRoaming is
         * true.
         */
        val roamingStates = listOf(
            RoamingType.EMERGENCY_ONLY,
            RoamingType.HOME_NETWORK,
            RoamingType.ROAMING_INTERNATIONAL,
            RoamingType.ROAMING_NATIONAL,
            RoamingType.ROAMING
        )
    }

    /**
     * A null list writes nothing. An empty list finds no primary entry, so only fields that are
     * already set remain.
     */
    fun fillRadioKpi(pOutput: EQRadioKpiPart, radioInformations: List<RadioInformation>?) {

        radioInformations?.let {

            // Primary and secondary radio information, picked by connection status when available
            val primaryAndSecondary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On Android P and later, the first entry with connectionStatus 1 becomes the
                // primary. Below P this step yields null, and the fallback below chooses instead.
                radioInformations.firstOrNull { it.cellInformation?.connectionStatus == 1 }
            } else {
                null
            }.let {

                // The secondary, the first entry with connectionStatus 2, is searched for only
                // when a status-1 primary was found.
                val p1 = it?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        radioInformations.firstOrNull { it.cellInformation?.connectionStatus == 2 }
                    } else null
                }

                // Fallback path. With filterRoaming false the primary is simply the first entry;
                // with it true the first status-1 entry is picked, which on P and later finds
                // nothing. The secondary is the first 5G entry. Example: filterRoaming false,
                // before P, entries [LTE, 5G] gives LTE as primary and 5G as secondary.
                val primaryAdnSecondaryRi = if (it == null) {
                    /* Default primary Generation */
                    radioInformations.firstOrNull { radioInformation ->
                        !filterRoaming || radioInformation.cellInformation?.connectionStatus == 1
                    } to radioInformations.firstOrNull { radioInformation ->
                        radioInformation.cellInformation?.generation == Generation2G.GENERATION_5G
                    }
                } else {
                    it to p1
                }

                primaryAdnSecondaryRi
            }

            // 5G mapping
            listOf(primaryAndSecondary.first, primaryAndSecondary.second).firstOrNull { riItem ->
                riItem?.cellInformation?.generation == Generation2G.GENERATION_5G
            }?.let { ri5g: RadioInformation ->
                ri5g.cellInformation?.let {
                    pOutput.nrCi = it.nrCellId
                    pOutput.nrTac = it.nrTac
                    pOutput.nrCsiRsrp = it.csiRsrp
                    pOutput.nrCsiRsrq = it.csiRsrq
                    pOutput.nrCsiSinr = it.csiSinr
                    pOutput.nrSsRsrp = it.ssRsrp
                    pOutput.nrSsRsrq = it.ssRsrq
                    pOutput.nrSsSinr = it.ssSinr
                    pOutput.nrPci = it.nrPci
                    pOutput.nrArfcn = it.nrArfcn
                }
            }

            // Keep the highest values reported across the radio information entries
            var preferredNetworkType =
                radioInformations.mapNotNull { it.preferredNetworkType }
                    .maxOrNull()
            // The highest-ranked type is kept only if its generation equals the highest
            // preferredNetworkType, or if it is IWLAN. For example, a top-ranked 3G type with a
            // preferred 4G gives null.
            var networkType =
                radioInformations.mapNotNull { it.networkType }.maxByOrNull { it.rank }
                    ?.let { maxNetworkType: NetworkType ->
                        // Protection against invalid network type mapping
                        if ((maxNetworkType.generation == preferredNetworkType) || maxNetworkType == NetworkType.NETWORK_TYPE_IWLAN) maxNetworkType else null
                    }

            // Use first item by connection type
            primaryAndSecondary.first?.let { primaryRI ->

                val cellInformation = primaryRI.cellInformation
                // The timestamp, data state and service state come from the primary entry even
                // when it has no cell information or fails the roaming filter.
                pOutput.timestamp = primaryRI.timestamp
                pOutput.dataState = when (primaryRI.dataStatus) {
                    DataConnectionState.CONNECTING -> DataState.CONNECTING
                    DataConnectionState.CONNECTED -> DataState.CONNECTED
                    DataConnectionState.SUSPENDED -> DataState.SUSPENDED
                    DataConnectionState.DISCONNECTING -> DataState.DISCONNECTING
                    DataConnectionState.DISCONNECTED -> DataState.DISCONNECTED
                    DataConnectionState.DISABLED_BY_USER -> DataState.DISABLED_BY_USER
                    else -> DataState.UNKNOWN
                }
                // This mapped state is what the roaming check below tests against roamingStates.
                pOutput.netState = ServiceStateMapper.mapServiceState(primaryRI.networkStatus)

                // Cell information can be null
                if (cellInformation != null) {

                    // Source
                    pOutput.source = when (cellInformation.source) {
                        CellDetails.CellSource.CELL_LOCATION -> CellInfoSource.CELL_LOCATION
                        CellDetails.CellSource.CELL_INFO -> CellInfoSource.CELL_INFO
                        CellDetails.CellSource.ALL -> CellInfoSource.MULTIPLE
                        CellDetails.CellSource.CELL_LOCATION_SIGNAL_STRENGTH -> CellInfoSource.CELL_LOCATION_SIGNAL_STRENGTH
                        CellDetails.CellSource.NO_DATA -> CellInfoSource.NOT_AVAILABLE
                    }

                    // If the filterRoaming = true we fill the KPIs only if the network state is in EMERGENCY_ONLY, HOME_NETWORK, ROAMING_INTERNATIONAL, ROAMING_NATIONAL, ROAMING
                    if (!filterRoaming || roamingStates.contains(pOutput.netState)) {

                        // Network Type - Generation
                        when {

                            // Fall back on the primary cell's network type
                            networkType == NetworkType.NETWORK_TYPE_IWLAN || !filterRoaming -> {

                                // The aggregated type is replaced by the primary cell's own type.
                                // The preferred value becomes that type's generation, or the cell
                                // generation when the type is null.
                                networkType = cellInformation.networkType
                                preferredNetworkType = networkType?.generation
                                    ?: cellInformation.generation
                            }
                        }

                        // When filterRoaming is true and the aggregated type is not IWLAN, the
                        // aggregated networkType and preferredNetworkType are kept.
                        // telephonyNetworkType and technology can then come from a different entry
                        // than the cell fields written here.
                        pOutput.setCid(cellInformation.cellId?.toInt())
                        pOutput.setLac(cellInformation.lac)
                        pOutput.setRssiDbm(cellInformation.rssi)
                        pOutput.setRadioOperatorName(cellInformation.operatorName)
                        pOutput.setEarfcn(cellInformation.arfcn)
                        pOutput.setDistanceFromCell(cellInformation.distanceFromCell)
                        pOutput.setLteBandWidth(cellInformation.bandwidth)

                        // Any value not listed (CONNECTED) gives null.
                        pOutput.nrState = primaryRI.nrState?.let {
                            when (it) {
                                ConnectionEnums.ConnectionType.NONE -> it.value
                                ConnectionEnums.ConnectionType.RESTRICTED -> it.value
                                ConnectionEnums.ConnectionType.NOT_RESTRICTED -> it.value
                                else -> null
                            }
                        }

                        // Values already set from the 5G entry take precedence, and the primary
                        // cell fills only the gaps. Example: a 5G entry with ssRsrp -95 keeps -95;
                        // with no 5G entry, the primary cell's ssRsrp is used.
                        pOutput.nrSsRsrp = if (pOutput.nrSsRsrp == null) cellInformation.ssRsrp else pOutput.nrSsRsrp
                        pOutput.nrSsRsrq = if (pOutput.nrSsRsrq == null) cellInformation.ssRsrq else pOutput.nrSsRsrq
                        pOutput.nrSsSinr = if (pOutput.nrSsSinr == null) cellInformation.ssSinr else pOutput.nrSsSinr
                        pOutput.setTimingAdvance(
                            cellInformation.timingAdvance?.toDouble())

                        // Null when no network type survived the checks above.
                        pOutput.telephonyNetworkType = networkType?.code
                        // mcc & mnc
                        cellInformation.mcc?.let {
                            // Written only when the string is non-empty and all digits. "208"
                            // becomes 208, while "" or "20A" leaves mcc as it was; mnc below
                            // follows the same rule.
                            if (it.isNotEmpty() && TextUtils.isDigitsOnly(it)) {
                                pOutput.mcc = it.toInt()
                            }
                        }
                        cellInformation.mnc?.let {
                            if (it.isNotEmpty() && TextUtils.isDigitsOnly(it)) {
                                pOutput.mnc = it.toInt()
                            }
                        }

                        // Band
                        cellInformation.band?.apply {

                            // Inside apply, this is the cell's band. It is written only when no
                            // plugins are configured, or when at least one plugin lists it among
                            // its authorized bands; otherwise band and bandLabel stay unchanged.
                            if (radioPlugins.isEmpty()
                                || radioPlugins.any { velveDexPlugin: VelveDexPlugin ->
                                    velveDexPlugin.authorizedBands.map { it.band }
                                        .contains(this)
                                }
                            ) {
                                pOutput.band = index
                                pOutput.bandLabel = name
                            }
                        }

                        // Enums
                        pOutput.technology =
                            NetworkTypeMapper.toEqNetworkType(networkType, preferredNetworkType)

                        // The extended part is changed in place and then assigned back to itself.
                        // rscp takes precedence over rsrp, and ecio over rsrq.
                        pOutput.radioKpiPartExtended = pOutput.radioKpiPartExtended.apply {
                            psc = cellInformation.psc
                            rnc = cellInformation.rnc
                            cqi = cellInformation.cqi
                            pci = cellInformation.pci
                            enodeB = cellInformation.enodeB
                            setCI(cellInformation.ci)
                            // Absent signal, quality or SNR values leave the earlier signal, quality
                            // and SNR untouched.
                            (cellInformation.rscp ?: cellInformation.rsrp)?.let { setServedSignal(it.toFloat()) }
                            (cellInformation.ecio ?: cellInformation.rsrq)?.let { setServedQuality(it.toFloat()) }
                            cellInformation.rssnr?.let { setSnr(it.toFloat()) }
                        }
                    }
                }
            }
        }
    }
}
