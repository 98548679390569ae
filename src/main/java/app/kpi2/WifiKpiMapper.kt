/*
 * Fills one EQWiFiKpiPart from a WifiInformation snapshot. Radio values come from the current scan
 * result when there is one, and otherwise from WifiInfo while connected. It then derives the band
 * from the frequency read back from the part, records each band the device has shown in
 * DeviceCompatibilityCache, and reports the cached flags. Link speeds, security, neighbours and
 * gateway are added only when connected, with more detail on newer SDK levels. On Android R and
 * later, computeSignalLossResult turns the three public fields into loss percentages, so callers
 * set those fields before calling populate.
 */
package app.kpi2

import alerting.log.LogUtils
import android.net.wifi.WifiInfo
import android.os.Build
import app.util.numeric.FrequencyUtils
import app.wifi.scan.WifiInformation
import app.wifi.scan.WifiScanResultItem
import app.wifi.spatial.SignalLossResult
import app.wifi.spatial.SpatialStreamsInformation
import app.wifi.state.Bandwidth
import network.ConnectionState
import com.v3d.android.library.wifi.wifi.model.beacon.WifiStandard
import com.v3d.android.library.wifi.wifi.model.beacon.mcsTable
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart
import device.cache.DeviceCompatibilityCache
import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class WifiKpiMapper {

    /**
     * Channel width index passed to SpatialStreamsInformation and to the MCS table lookups; while
     * it is null, no signal loss is computed and both loss values are set to null.
     */
    var channelWidthIndex: Int? = null
    /**
     * Besides feeding SpatialStreamsInformation, this count is matched against Bandwidth widths to
     * pick the channel width used in the loss calculation.
     */
    var streamCount: Int? = null
    /**
     * Per-MCS RSSI levels handed to SpatialStreamsInformation; null disables the loss calculation.
     */
    var rssiDegradations: List<Int>? = null
    /**
     * Returns at once on a null snapshot and leaves the part untouched. Order matters here: BSSID
     * and SSID are set first and may be replaced in the no-scan branch, and the band logic reads
     * the frequency back from the part after both branches have run.
     */
    fun populate(part: EQWiFiKpiPart, wifiInformation: WifiInformation?) {
        wifiInformation ?: return
        val sdkInt = Build.VERSION.SDK_INT

        part.setBssid(wifiInformation.bssidInfo)
        part.setSsid(wifiInformation.ssidInfo)

        val scan = wifiInformation.currentScanResult
        val state = wifiInformation.connectionState
        val wifi: WifiInfo? = wifiInformation.wifiInfo
        if (scan != null) {
            // Only this scan branch sets bandwidth, connected devices, spectral occupancy and
            // center channel.
            val wifiScanResult = WifiScanResultItem.fromScanResult(scan)
            val rssi = wifiScanResult.level
            val freq = wifiScanResult.frequency
            part.setRssi(rssi)
            part.setFrequency(freq)
            part.setChannel(FrequencyUtils.channelOf(freq))
            // The distance is truncated to a whole number. When no estimate is available,
            // setDistance is not called at all, unlike the fallback branch, which sets null.
            FrequencyUtils.estimateDistance(rssi, FrequencyUtils.frequencyOf(wifiScanResult))
                ?.let {
                    part.setDistance(it.toInt())
                }

            val channelWidth = wifiScanResult.channelWidth
            part.setBandWidth(
                when (Bandwidth.entries.firstOrNull { it.value == channelWidth }) {
                    Bandwidth.WIDTH_20_MHZ -> 20
                    Bandwidth.WIDTH_40_MHZ -> 40
                    Bandwidth.WIDTH_80_MHZ -> 80
                    Bandwidth.WIDTH_160_MHZ, Bandwidth.WIDTH_80_PLUS_80_MHZ -> 160
                    null -> null
                }
            )
            part.setConnectedDevices(wifiScanResult.connectedDevices)
            part.setSpectralOccupancy(wifiScanResult.spectralOccupancy)
            // The center channel comes from centerFreq0 when present, else null.
            part.setCenterChannel(
                wifiScanResult.centerFreq0?.let {
                    FrequencyUtils.channelOf(it.toInt())
                }
            )
        } else {
            // Each value in this fallback branch is set only when connected with a WifiInfo, else
            // null, so a disconnected snapshot clears RSSI, distance, channel and frequency.
            // Frequency and channel also need a positive frequency.
            part.setRssi(if (state == ConnectionState.CONNECTED && wifi != null) wifi.rssi else null)
            part.setDistance(
                if (state == ConnectionState.CONNECTED && wifi != null) {
                    FrequencyUtils.estimateDistance(wifi.rssi, wifi.frequency)?.toInt()
                } else null
            )
            part.setChannel(
                if (state == ConnectionState.CONNECTED && wifi != null && wifi.frequency > 0) {
                    FrequencyUtils.channelOf(wifi.frequency)
                } else null
            )
            // Overwrites the BSSID and SSID set from the snapshot at the top with WifiInfo's
            // values, or with null when not connected.
            part.setBssid(if (state == ConnectionState.CONNECTED && wifi != null) {
                @Suppress("DEPRECATION")
                wifi.bssid
            } else null)
            part.setSsid(if (state == ConnectionState.CONNECTED && wifi != null) {
                @Suppress("DEPRECATION")
                wifi.ssid
            } else null)
            part.setFrequency(
                if (state == ConnectionState.CONNECTED && wifi != null && wifi.frequency > 0) {
                    wifi.frequency
                } else null
            )
        }

        // The status is written in every case, whichever branch ran.
        part.setStatus(wifiInformation.connectionState)

        // Example: an ipAddress of 0x0101A8C0 splits into the bytes C0, A8, 01, 01, giving
        // 192.168.1.1. If getByAddress throws, the private IP is set to null.
        part.setPrivateIp(if (state == ConnectionState.CONNECTED && wifi != null) {
            @Suppress("DEPRECATION")
            val ipAddress = wifi.ipAddress
            // The integer holds the address in little-endian byte order
            val bytes = byteArrayOf(
                (ipAddress and 0xff).toByte(),
                (ipAddress shr 8 and 0xff).toByte(),
                (ipAddress shr 16 and 0xff).toByte(),
                (ipAddress shr 24 and 0xff).toByte()
            )
            try {
                InetAddress.getByAddress(bytes)
            } catch (e: UnknownHostException) {
                null
            }
        } else null)

        // A negative link speed is treated as unknown and stored as null.
        part.setSpeed(
            if (state == ConnectionState.CONNECTED && wifi != null && wifi.linkSpeed >= 0) {
                wifi.linkSpeed
            } else null
        )

        // The band flags start from what the snapshot says the hardware supports, and the current
        // frequency then adds its own band.
        val frequency = part.protoFrequency
        val supportedBands = wifiInformation.supportedBands
        var is24Ghz = supportedBands?.twoFourGHzCompatible == true
        var is5Ghz = supportedBands?.fiveGHzCompatible == true
        var is6Ghz = supportedBands?.sixGHzCompatible == true

        // Throws when the cache has not been initialized. By this point the part is already partly
        // filled, so the cache must be set up before populate is called.
        val deviceCompatibilityCacheInstance = DeviceCompatibilityCache.instance
            ?: throw IllegalStateException("DeviceCompatibilityCache must be initialized")

        // Example: 2437 gives band 1, 5180 gives band 2 and 5955 gives band 3. A null frequency
        // sets no band and leaves the flags as the snapshot reported them.
        if (frequency != null) {
            when {
                frequency >= 5925 -> {
                    part.setBand(3)
                    is6Ghz = true
                }
                frequency > 5000 -> {
                    part.setBand(2)
                    is5Ghz = true
                }
                frequency <= 5000 -> {
                    part.setBand(1)
                    is24Ghz = true
                }
            }
        }
        // Each flag is written only when it is not yet true, so once a band has been seen it stays
        // true in the cache and is never cleared here.
        if (!deviceCompatibilityCacheInstance.getBoolean("two_point_four_ghz_compatible", false) && is24Ghz) {
            deviceCompatibilityCacheInstance
                .edit()
                .putBoolean("two_point_four_ghz_compatible", true)
                .apply()
        }
        if (!deviceCompatibilityCacheInstance.getBoolean("five_ghz_compatible", false) && is5Ghz) {
            deviceCompatibilityCacheInstance
                .edit()
                .putBoolean("five_ghz_compatible", true)
                .apply()
        }
        if (!deviceCompatibilityCacheInstance.getBoolean("six_ghz_compatible", false) && is6Ghz) {
            deviceCompatibilityCacheInstance
                .edit()
                .putBoolean("six_ghz_compatible", true)
                .apply()
        }

        // The reported flags come from the cache, not from this snapshot alone, so they include
        // bands seen on earlier calls.
        part.set6GCompatible(
            deviceCompatibilityCacheInstance.getBoolean(
                "six_ghz_compatible",
                false
            )
        )
        part.set5GCompatible(
            deviceCompatibilityCacheInstance.getBoolean(
                "five_ghz_compatible",
                false
            )
        )
        part.set24GCompatible(
            deviceCompatibilityCacheInstance.getBoolean(
                "two_point_four_ghz_compatible",
                false
            )
        )

        // These details are connected-only. The neighbour count is set only when WifiInfo is also
        // present.
        if (wifiInformation.connectionState == ConnectionState.CONNECTED) {
            wifiInformation.wifiInfo?.let {
                part.setHiddenSSID(it.hiddenSSID)
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    val rxLinkSpeed = it.rxLinkSpeedMbps
                    val txLinkSpeed = it.txLinkSpeedMbps
                    // On Q only, the raw rx and tx rates are stored, skipping negative values,
                    // which mean unknown.
                    if (sdkInt >= Build.VERSION_CODES.Q && sdkInt < Build.VERSION_CODES.R) {
                        if (rxLinkSpeed >= 0) {
                            part.setRxPhySpeed(rxLinkSpeed)
                        }
                        if (txLinkSpeed >= 0) {
                            part.setTxPhySpeed(txLinkSpeed)
                        }
                    } else if (sdkInt >= Build.VERSION_CODES.R) {
                        // On R and later, each current rate is capped at the supported maximum.
                        // The performance rate is the current rate as a percent of that maximum,
                        // capped at 100. Example: rx 433 with a maximum of 866 gives 50.0. A
                        // maximum of zero or less skips the rate.
                        val maxSupportedRxLinkSpeed = it.maxSupportedRxLinkSpeedMbps
                        val maxSupportedTxLinkSpeed = it.maxSupportedTxLinkSpeedMbps
                        if (rxLinkSpeed >= 0) {
                            part.setRxPhySpeed(min(rxLinkSpeed.toDouble(), maxSupportedRxLinkSpeed.toDouble()).toInt())
                            if (maxSupportedRxLinkSpeed > 0) {
                                part.setRxPerformanceRate(min(rxLinkSpeed.toDouble() * 100.0 / maxSupportedRxLinkSpeed.toDouble(), 100.0))
                            }
                        }
                        if (txLinkSpeed >= 0) {
                            part.setTxPhySpeed(min(txLinkSpeed.toDouble(), maxSupportedTxLinkSpeed.toDouble()).toInt())
                            if (maxSupportedTxLinkSpeed > 0) {
                                part.setTxPerformanceRate(min(txLinkSpeed.toDouble() * 100.0 / maxSupportedTxLinkSpeed.toDouble(), 100.0))
                            }
                        }
                        // The maxima are stored only when non-negative.
                        if (maxSupportedRxLinkSpeed >= 0) {
                            part.setMaximumRxPhySpeed(maxSupportedRxLinkSpeed)
                        }
                        if (maxSupportedTxLinkSpeed >= 0) {
                            part.setMaximumTxPhySpeed(maxSupportedTxLinkSpeed)
                        }
                        val wifiStandard = it.wifiStandard
                        part.setWifiStandard(wifiStandard)
                        val rssi = it.rssi
                        // Reads the instance fields, so values left from an earlier call are
                        // reused. With any of them null, both losses are set to null.
                        val signalLossResult = computeSignalLossResult(
                            channelWidthIndex,
                            streamCount,
                            rssiDegradations,
                            wifiStandard,
                            rssi,
                            txLinkSpeed
                        )
                        part.setSignalStrengthLoss(signalLossResult?.signalStrengthLoss)
                        part.setLocalSignalQualityLoss(signalLossResult?.localSignalQualityLoss)
                        // The security type is read only from S on.
                        if (sdkInt >= Build.VERSION_CODES.S) {
                            part.setSecurity(it.currentSecurityType)
                        }
                    }
                } else {
                    // Before Q, only the single link speed is available, and it is stored as the
                    // tx rate.
                    part.setTxPhySpeed(it.linkSpeed)
                }
                wifiInformation.scanResults?.let {
                    part.setNeighborCount(it.size)
                }
            }
            wifiInformation.dhcpInfo?.let {
                val gateway = it.gateway
                // The integer holds the address in little-endian byte order
                val bytes = byteArrayOf(
                    (gateway and 0xff).toByte(),
                    (gateway shr 8 and 0xff).toByte(),
                    (gateway shr 16 and 0xff).toByte(),
                    (gateway shr 24 and 0xff).toByte()
                )
                val addr = try {
                    InetAddress.getByAddress(bytes)
                } catch (e: UnknownHostException) {
                    null
                }
                // Masking with 0xFF makes a byte such as -64 print as 192 rather than as a
                // negative number. Only an IPv4 result is written; otherwise the gateway is null.
                part.setGatewayAddress(
                    if (addr is Inet4Address) {
                        addr.address.joinToString(".") { aSeg -> (aSeg.toInt() and 0xFF).toString() }
                    } else null
                )
            }
        }
        // Only the first three affiliated MLO links are copied, and any further links are ignored.
        // RSSI and per-link speeds are added only at API 34 and later.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            wifiInformation.wifiInfo?.affiliatedMloLinks
                ?.forEachIndexed { index, it ->
                    when (index) {
                        0 -> {
                            part.setMloLink0Id(it.linkId)
                            part.setMloLink0State(it.state)
                            part.setMloLink0Band(it.band)
                            part.setMloLink0Channel(it.channel)
                            part.setMloLink0ApMacAddress(it.apMacAddress?.toString())
                            if (sdkInt >= 34) {
                                part.setMloLink0Rssi(it.rssi)
                                part.setMloLink0RxLinkSpeed(it.rxLinkSpeedMbps)
                                part.setMloLink0TxLinkSpeed(it.txLinkSpeedMbps)
                            }
                        }
                        1 -> {
                            part.setMloLink1Id(it.linkId)
                            part.setMloLink1State(it.state)
                            part.setMloLink1Band(it.band)
                            part.setMloLink1Channel(it.channel)
                            part.setMloLink1ApMacAddress(it.apMacAddress?.toString())
                            if (sdkInt >= 34) {
                                part.setMloLink1Rssi(it.rssi)
                                part.setMloLink1RxLinkSpeed(it.rxLinkSpeedMbps)
                                part.setMloLink1TxLinkSpeed(it.txLinkSpeedMbps)
                            }
                        }
                        2 -> {
                            part.setMloLink2Id(it.linkId)
                            part.setMloLink2State(it.state)
                            part.setMloLink2Band(it.band)
                            part.setMloLink2Channel(it.channel)
                            part.setMloLink2ApMacAddress(it.apMacAddress?.toString())
                            if (sdkInt >= 34) {
                                part.setMloLink2Rssi(it.rssi)
                                part.setMloLink2RxLinkSpeed(it.rxLinkSpeedMbps)
                                part.setMloLink2TxLinkSpeed(it.txLinkSpeedMbps)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Returns null when an input is missing, txLinkSpeed is negative, no Bandwidth entry has a
     * width equal to streamCount, the standard code is not 1, 4, 5, 6 or 7, or the standard has no
     * MCS table. Otherwise it compares three rates: the table's top rate, the rate the RSSI alone
     * allows, and the actual tx rate.
     */
    private fun computeSignalLossResult(
        channelWidthIndex: Int?,
        streamCount: Int?,
        rssiDegradations: List<Int>?,
        wifiStandard: Int,
        rssi: Int,
        txLinkSpeed: Int
    ): SignalLossResult? {
        if (channelWidthIndex == null || streamCount == null || rssiDegradations == null || txLinkSpeed < 0) {
            return null
        }
        val spatialStreamsInformation = SpatialStreamsInformation(channelWidthIndex, streamCount, rssiDegradations)
        val channelWidth = Bandwidth.entries.firstOrNull { it.width == streamCount } ?: return null
        val standard = when (wifiStandard) {
            1 -> WifiStandard.WIFI_STANDARD_G
            4 -> WifiStandard.WIFI_STANDARD_N
            5 -> WifiStandard.WIFI_STANDARD_AC
            6 -> WifiStandard.WIFI_STANDARD_AX
            7 -> WifiStandard.WIFI_STANDARD_AD
            else -> null
        } ?: return null

        val mcsTable = standard.mcsTable
        // The maximum rate is the table's rate at its highest MCS index for the given width index
        // and channel width.
        val maximumPhyRate = mcsTable?.phyRate(mcsTable.maxMcsIndex(), channelWidthIndex, channelWidth)?.toInt()

        val rssiDegradation = spatialStreamsInformation.rssiDegradation
        // Each doubling of the channel width above 20 MHz raises the RSSI thresholds by 3 dB
        val widthSteps = log2((channelWidth.width / 20).toDouble()).roundToInt()
        // Example: a width of 80 gives 80 / 20 = 4, which is two log2 steps, so every entry rises
        // by 6.
        val thresholds = rssiDegradation.map { it - widthSteps * -3 }
        // The MCS index is the first threshold at or above the RSSI. Example: thresholds -82, -79
        // and -77 with an RSSI of -80 give index 1. An RSSI above every threshold, such as -60,
        // falls back to the last index.
        var mcsIndex = thresholds.indexOfFirst { rssi <= it }
        if (mcsIndex < 0) {
            mcsIndex = rssiDegradation.lastIndex
        }
        val rssiMcsTable = standard.mcsTable
        val phyRateWithRssi = rssiMcsTable?.phyRate(mcsIndex, channelWidthIndex, channelWidth)?.toInt()

        if (maximumPhyRate == null || phyRateWithRssi == null) {
            return null
        }
        // Example: a maximum of 866, an RSSI rate of 650 and a tx rate of 520 give a signal
        // strength loss of (866 - 650) / 866 * 100 ≈ 24.94 and a local quality loss of (650 - 520)
        // / 650 * 100 = 20. The max() calls floor each loss at 0 when the lower rate turns out
        // higher.
        val signalStrengthLoss =
            (max(maximumPhyRate, phyRateWithRssi) - phyRateWithRssi).toDouble() / maximumPhyRate * 100.0
        val localSignalQualityLoss =
            (max(phyRateWithRssi, txLinkSpeed) - txLinkSpeed).toDouble() / phyRateWithRssi * 100.0
        // Locale.US keeps a dot as the decimal separator in the log line. This formatting affects
        // only the log.
        val locale = Locale.US
        val formattedSignalStrengthLoss = String.format(locale, "%.2f", signalStrengthLoss)
        val formattedLocalSignalQualityLoss = String.format(locale, "%.2f", localSignalQualityLoss)
        LogUtils.logDebug(
            "WifiInformationLossProcessor",
            "RSSI: $rssi dBm / Maximum PhyRate: $maximumPhyRate Mbps / With RSSI: $phyRateWithRssi Mbps / Current: $txLinkSpeed Mbps\nSignal Strength Loss: $formattedSignalStrengthLoss % / Local Signal Quality Loss: $formattedLocalSignalQualityLoss %"
        )
        // Returns the unrounded percentages along with the three rates they came from.
        return SignalLossResult(maximumPhyRate, phyRateWithRssi, txLinkSpeed, signalStrengthLoss, localSignalQualityLoss)
    }
}
