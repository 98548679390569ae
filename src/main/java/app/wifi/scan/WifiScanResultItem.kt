/*
 * Builds a fixed snapshot of one Wi-Fi scan result from the platform ScanResult, plus two values
 * read by reflection from its information elements. fromScanResult is the entry point: it copies
 * the plain fields, reads the first element with id 11 and 4 or 5 bytes, and passes everything to
 * the constructor. The constructor checks the reported center frequency against channelWidth
 * through bandwidthForFrequency and swaps in a consistent one when they disagree. Items count as
 * equal when bssid and ssid match, whatever their other values.
 */
package app.wifi.scan

import android.net.wifi.ScanResult
import app.util.numeric.FrequencyUtils
import java.math.BigInteger
import app.wifi.state.Bandwidth

/**
 * channelWidth is compared with Bandwidth ordinals, so it must follow their declaration order;
 * centerFreq1Value must also be non-null, or its initializer throws.
 */
class WifiScanResultItem(
    val bssid: String,
    val ssid: String,
    val capabilities: String,
    centerFreq0Value: Int?,
    centerFreq1Value: Int?,
    val channelWidth: Int?,
    val frequency: Int,
    val level: Int,
    val operatorFriendlyName: String?,
    val timestamp: Long?,
    val venueName: String?,
    val connectedDevices: Int?,
    val spectralOccupancy: Double?
) {

    /**
     * Throws if centerFreq0Value is null. A center frequency whose implied width disagrees with
     * channelWidth is replaced, except a 2.4 GHz one with a 40 MHz channelWidth; one missing from
     * the table is kept as is.
     */
    val centerFreq0 = centerFreq0Value!!.let { rawCenterFreq0 ->
        val inferredWidth = bandwidthForFrequency(rawCenterFreq0)

        var centerFreq0 = rawCenterFreq0
        // A raw value missing from the table gives a null width and passes through unchanged; for
        // example, a raw 0 stays 0 here and becomes null at the end.
        if (inferredWidth != null && inferredWidth.ordinal != channelWidth &&
            !(rawCenterFreq0 in 2412 until 2485 && channelWidth == Bandwidth.WIDTH_40_MHZ.ordinal)
        ) {
            // The reported channel width does not fit the reported center frequency:
            // fall back to the primary frequency, or, in the 5 GHz band, to a center
            // frequency around the primary channel whose width matches the reported one
            var matchedFrequency = frequency
            // Only primary frequencies from 5180 to 5949 MHz look for a better center; a mismatch
            // anywhere else falls back to the primary frequency.
            if (frequency in 5180 until 5950) {
                val channel = FrequencyUtils.channelOf(frequency)
                // The first entry in the map's iteration order that both holds the primary channel
                // and yields a center of the reported width is used.
                for ((band, freqs) in FrequencyUtils.centerFrequenciesByBand) {
                    if (channel in freqs) {
                        // The map key is turned into MHz; for example, key 42 gives 42*5+5000 =
                        // 5210, which the table maps to 80 MHz and so matches an 80 MHz
                        // channelWidth.
                        val possibleCenterFreq = ((band * 5) + 5000)
                        val possibleCenterFreqBandwidth = possibleCenterFreq.let {
                            bandwidthForFrequency(it)
                        }

                        if (possibleCenterFreqBandwidth?.ordinal == channelWidth) {
                            matchedFrequency = possibleCenterFreq
                            break
                        }
                    }
                }
            }
            // When no entry matched, this is the primary frequency itself.
            centerFreq0 = matchedFrequency
        }

        // A result of zero or less becomes null.
        centerFreq0.takeIf { it > 0 }
    }

    /**
     * No width check is applied here; zero or negative values become null.
     */
    val centerFreq1 = centerFreq1Value!!.takeIf { it > 0 }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiScanResultItem) return false

        // Identity rests only on bssid and ssid, so two scans of the same network with different
        // level or frequency are equal.
        if (bssid != other.bssid) return false
        if (ssid != other.ssid) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields as equals, so equal items hash alike.
        var result = bssid.hashCode()
        result = 31 * result + ssid.hashCode()
        return result
    }

    override fun toString(): String {
        return "WifiScanResultItem(scanResult=${null}, bssid='$bssid', ssid='$ssid', capabilities='$capabilities', centerFreq0=$centerFreq0, centerFreq1=$centerFreq1, channelWidth=$channelWidth, frequency=$frequency, level=$level, operatorFriendlyName=$operatorFriendlyName, timestamp=$timestamp, venueName=$venueName, connectedDevices=$connectedDevices, spectralOccupancy=$spectralOccupancy)"
    }

    companion object Factory {
        fun fromScanResult(scanResult: ScanResult): WifiScanResultItem {
            val bssid = scanResult.BSSID
            val ssid = scanResult.SSID
            val capabilities = scanResult.capabilities
            val centerFreq0 = scanResult.centerFreq0
            val centerFreq1 = scanResult.centerFreq1
            val channelWidth = scanResult.channelWidth
            val frequency = scanResult.frequency
            val level = scanResult.level
            // The CharSequence values are copied out as Strings, and a null stays null.
            val operatorFriendlyName = scanResult.operatorFriendlyName?.toString()
            val timestamp = scanResult.timestamp
            val venueName = scanResult.venueName?.toString()

            var connectedDevices: Int? = null
            // A missing class or field, or a failed cast, throws into the catch below, which
            // leaves connectedDevices null.
            try {
                val scanResultClass = Class.forName("android.net.wifi.ScanResult")
                val field = scanResultClass.getField("informationElements")
                val informationElementClass =
                    Class.forName("android.net.wifi.ScanResult\$InformationElement")
                val informationElements = field.get(scanResult) as? Array<*>
                val bytesField = informationElementClass.getField("bytes")
                val idField = informationElementClass.getField("id")
                if (informationElements != null) {
                    for (element in informationElements) {
                        val bytes = bytesField.get(element) as? ByteArray
                        if (bytes != null) {
                            // The reflected id comes back boxed, and a non-Int value throws
                            // ClassCastException, which the catch below absorbs.
                            val id = idField.get(element) as Int

                            // bytes[0] and bytes[1] form a little-endian 16-bit count. "%02x"
                            // formats a negative byte as its unsigned value, so -1 gives "ff",
                            // a range of 0 to 65535.
                            if (id == 11 && (bytes.size == 4 || bytes.size == 5)) {
                                // For example, bytes[0] = 0x05 and bytes[1] = 0x01 give "0105",
                                // which parses to 261.
                                connectedDevices = BigInteger(
                                    String.format(
                                        "%02x%02x",
                                        bytes[1],
                                        bytes[0]
                                    ),
                                    16,
                                ).toInt()
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // ignore
            }

            var spectralOccupancy: Double? = null
            // This lookup runs on its own and finds the same first qualifying element; a failure
            // here affects only spectralOccupancy.
            try {
                val scanResultClass = Class.forName("android.net.wifi.ScanResult")
                val field = scanResultClass.getField("informationElements")
                val informationElementClass =
                    Class.forName("android.net.wifi.ScanResult\$InformationElement")
                val informationElements = field.get(scanResult) as? Array<*>
                val bytesField = informationElementClass.getField("bytes")
                val idField = informationElementClass.getField("id")
                if (informationElements != null) {
                    for (element in informationElements) {
                        val bytes = bytesField.get(element) as? ByteArray
                        if (bytes != null) {
                            val id = idField.get(element) as Int
                            if (id == 11 && (bytes.size == 4 || bytes.size == 5)) {
                                // Masking with 0xFF reads the byte as 0 to 255, then scales it to
                                // a percentage; for example, 128 gives about 50.2 and 255 gives
                                // 100.0.
                                spectralOccupancy = (bytes[2].toInt() and 0xFF) * 100.0 / 255
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // ignore
            }

            return WifiScanResultItem(
                bssid = bssid,
                ssid = ssid,
                capabilities = capabilities,
                centerFreq0Value = centerFreq0,
                centerFreq1Value = centerFreq1,
                channelWidth = channelWidth,
                frequency = frequency,
                level = level,
                operatorFriendlyName = operatorFriendlyName,
                timestamp = timestamp,
                venueName = venueName,
                connectedDevices = connectedDevices,
                spectralOccupancy = spectralOccupancy
            )
        }
    }
}

// Channel width implied by a (center) frequency in MHz, or null if it is not a known one
private fun bandwidthForFrequency(frequency: Int): Bandwidth? =
    if (frequency in 2412 until 2485) {
        Bandwidth.WIDTH_20_MHZ
    } else {
        // Matches are exact, so a value between the listed ones, such as 5215, falls through to
        // null.
        when (frequency) {
            4920, 4940, 4960, 4980, 5040, 5060, 5080, 5160, 5180, 5200, 5220, 5240, 5260,
            5280, 5300, 5320, 5340, 5480, 5500, 5520, 5540, 5560, 5580, 5600, 5620, 5640,
            5660, 5680, 5700, 5720, 5745, 5765, 5785, 5805, 5825, 5845, 5865 ->
                Bandwidth.WIDTH_20_MHZ

            5170, 5190, 5230, 5270, 5310, 5510, 5550, 5590, 5630, 5670, 5710, 5755, 5795 ->
                Bandwidth.WIDTH_40_MHZ

            5210, 5290, 5530, 5610, 5690, 5775 -> Bandwidth.WIDTH_80_MHZ

            5250, 5570 -> Bandwidth.WIDTH_160_MHZ

            else -> null
        }
    }
