/*
 * Models an access point on the 2.4 GHz band and works out which channels its signal overlaps.
 * During construction the base class calls collectOverlappingChannels, which fills the inherited
 * overlappingChannels set from FrequencyUtils.overlapping24GHz. A later call to
 * addMultipleBandwidthChannels discards that result and rebuilds the set from a fixed per-channel
 * table. Some ranges in that table widen when key 0 or key 1 is present in the given map.
 */
package app.wifi.scan

import app.util.numeric.FrequencyUtils

class WifiAccessPoint24Ghz(
   wifiScanResultItem: WifiScanResultItem,
    /**
     * The channel bandwidth of this access point.
     */
    bandwidth: Int,
    /**
     * The channel number of this access point.
     */
    channelNumber: Int,
    /**
     * The detected signal level.
     */
    signalLevel: Int,
    /**
     * The frequency of this access point.
     */
    frequency: Int,
    /**
     * The BSSID of this access point.
     */
    bssid: String?,
    /**
     * The SSID of this access point.
     */
    ssid: String?,
    channelsList: Set<Int>,

    ) : WifiAccessPoint(wifiScanResultItem, bandwidth, channelNumber, signalLevel, frequency, bssid, ssid, channelsList) {


    /**
     * Runs inside the base-class constructor, so it may use only inherited state; any property
     * added to this class would still be unset here. Nothing is added unless channelsList holds
     * this channel and the table has an entry for it.
     */
    override fun collectOverlappingChannels(channelsList: Set<Int>) {
        // Detect overlapping channels
        if (channelsList.contains(channelNumber)) {

            val channels = FrequencyUtils.overlapping24GHz.get(channelNumber)
            if (channels != null) overlappingChannels.addAll(channels)
        }
    }

    /**
     * Recomputes the overlapping channels, taking the multiple bandwidth channels into account.
     */
    override fun addMultipleBandwidthChannels(pMultipleBandwidthChannels: LinkedHashMap<Int, *>) {
        // Clearing first makes this call replace the constructor's result instead of merging with
        // it.
        overlappingChannels.clear()
        // Only the map's keys are checked, through Map.contains; its values are never read.
        val containsKeyZero = pMultipleBandwidthChannels.contains(0)
        val containsKeyOne = pMultipleBandwidthChannels.contains(1)
        val overlapping6GHz = FrequencyUtils.overlapping6GHz

        // Key 0 widens channels 3, 8 and 9, and key 1 widens channels 5, 6, 11 and 14. For
        // example, channel 14 yields 11–14 with key 1 and 12–14 without it, and channel 3 yields
        // 1–9 with key 0 and 1–7 without it.
        val channelsMap = mapOf(
            1 to listOf(1, 2, 3, 4, 5),
            2 to listOf(1, 2, 3, 4, 5, 6),
            3 to if (containsKeyZero) listOf(1, 2, 3, 4, 5, 6, 7, 8, 9) else listOf(
                1,
                2,
                3,
                4,
                5,
                6,
                7
            ),
            4 to listOf(1, 2, 3, 4, 5, 6, 7, 8),
            5 to if (containsKeyOne) listOf(
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                11
            ) else listOf(1, 2, 3, 4, 5, 6, 7, 8, 9),
            6 to if (containsKeyOne) listOf(
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                10,
                11
            ) else listOf(2, 3, 4, 5, 6, 7, 8, 9, 10),
            7 to listOf(3, 4, 5, 6, 7, 8, 9, 10, 11),
            8 to if (containsKeyZero) listOf(
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                12
            ) else listOf(4, 5, 6, 7, 8, 9, 10, 11, 12),
            9 to if (containsKeyZero) listOf(
                3,
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                12,
                13
            ) else listOf(5, 6, 7, 8, 9, 10, 11, 12, 13),
            10 to listOf(6, 7, 8, 9, 10, 11, 12, 13),
            11 to if (containsKeyOne) listOf(
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                12,
                13,
                14
            ) else listOf(7, 8, 9, 10, 11, 12, 13),
            12 to listOf(8, 9, 10, 11, 12, 13, 14),
            13 to listOf(9, 10, 11, 12, 13, 14),
            14 to if (containsKeyOne) listOf(11, 12, 13, 14) else listOf(12, 13, 14)
        )


        // A channel number outside 1 to 14 has no entry, so the set stays empty after the clear.
        channelsMap[channelNumber]?.let { overlappingChannels.addAll(it) }
    }


    /**
     * Unlike the base toString, this leaves out the scan result item and the overlapping channels.
     */
    override fun toString(): String {
        return "WifiAccessPoint24Ghz{ Bandwidth= $bandwidth, ChannelNumber= $channelNumber, SignalLevel= $signalLevel, Frequency= $frequency, BSSID= $bssid, SSID= $ssid}"
    }


}
