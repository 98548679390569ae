package app.wifi.band

import android.text.TextUtils
import app.wifi.state.Bandwidth
import device.cache.ResultCache
import app.util.numeric.FrequencyUtils
import app.wifi.scan.WifiAccessPoint
import app.wifi.scan.WifiScanResultItem
import java.util.regex.Pattern

/**
 * Base for per-band scanners. channelsList limits the channels an entry is grouped or matched on,
 * and standard decides which cached results filterByStandard keeps.
 */
abstract class BandScanner(
    val cache: ResultCache,
    val channelsList: Set<Int>,
    val standard: FrequencyUtils.Band,
    val rangeStart: Int,
    val rangeEnd: Int,
) {
    companion object {

        /**
         * Whether the given BSSID belongs to another access point than the scan result,
         * judged by the middle four octets of both MAC addresses.
         */
        fun isOtherBssid(wifiScanResultItem: WifiScanResultItem, bssid: String): Boolean {
            // If the given BSSID is malformed, the result is false, so it is never treated as
            // another access point. If only the scan result's BSSID is malformed, the result is
            // true. The octet strings are compared case-sensitively.
            val middleOctets = extractMiddleOctets(bssid)
            return middleOctets != null && middleOctets != extractMiddleOctets(wifiScanResultItem.bssid)
        }

        /**
         * Returns octets two to five of a colon-separated MAC, keeping their case:
         * "AA:BB:CC:DD:EE:FF" gives "BB:CC:DD:EE". Null, dash-separated or otherwise malformed
         * input returns null.
         */
        fun extractMiddleOctets(macAddress: String?): String? {
            val pattern = Pattern.compile("^[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}$")
            if (macAddress != null && pattern.matcher(macAddress).matches()) {
                val middleOctetsArray = macAddress.split(":").toTypedArray().sliceArray(1..4)
                return TextUtils.join(":", middleOctetsArray)
            }
            return null
        }

        /**
         * Finds Access Points that share the same SSID, but do not have the same Middle 4 octets.
         */
        fun findRelatedResults(wifiScanResultItem: WifiScanResultItem, wifiScanResultItems: List<WifiScanResultItem>): List<WifiScanResultItem> {
            val ssid = wifiScanResultItem.ssid
            val middleOctetsOfSelectedBssid = extractMiddleOctets(wifiScanResultItem.bssid)
            val relatedResults = LinkedHashMap<String?, WifiScanResultItem>()
            // If the selected BSSID is malformed, nothing is matched and the result is empty.
            if (middleOctetsOfSelectedBssid != null) {
                for (result in wifiScanResultItems) {
                    val middleOctetsOfCurrentBssid = extractMiddleOctets(result.bssid)
                    if (!middleOctetsOfSelectedBssid.equals(middleOctetsOfCurrentBssid, ignoreCase = true)) {
                        // The first access point seen per middle-octet group is kept, in input
                        // order. SSIDs are compared ignoring case.
                        if (!relatedResults.containsKey(middleOctetsOfCurrentBssid) && result.ssid.equals(ssid, ignoreCase = true)) {
                            relatedResults[middleOctetsOfCurrentBssid] = result
                        }
                    }
                }
            }
            return relatedResults.values.toList()
        }
    }

    /**
     * Gets the cached results that belong to this scanner's standard.
     **/
    fun getCachedResults(filterUsingMiddleMacOctets: Boolean): List<WifiScanResultItem> {
        return filterByStandard(cache.getRecentResults(), filterUsingMiddleMacOctets)
    }

    /**
     * Keeps results whose frequency falls in this scanner's standard, the first one per key, in
     * input order. The key is the full BSSID, or its middle octets when filterUsingMiddleMacOctets
     * is set, which collapses access points that share those octets.
     */
    fun filterByStandard(
        wifiScanResultItems: ArrayList<WifiScanResultItem>,
        filterUsingMiddleMacOctets: Boolean,
    ): List<WifiScanResultItem> {
        val filtered = LinkedHashMap<String?, WifiScanResultItem>()
        for (item in wifiScanResultItems) {
            var key: String? = item.bssid
            if (filterUsingMiddleMacOctets) {
                key = extractMiddleOctets(key)
            }

            val frequency = FrequencyUtils.frequencyOf(item)
            // 5179 MHz and below count as 2.4 GHz, 5180 to 5949 as 5 GHz, and 5950 and up as 6
            // GHz.
            val band = if (frequency < 5180) FrequencyUtils.Band.STANDARD_24GHZ
            else if (frequency in 5180..5949) FrequencyUtils.Band.STANDARD_5GHZ
            else FrequencyUtils.Band.STANDARD_6GHZ
            if (band == standard && !filtered.containsKey(key)) {
                filtered[key] = item
            }
        }
        return filtered.values.toList()
    }

    fun groupByChannel(selectedItem: WifiScanResultItem, cachedResults: ArrayList<WifiScanResultItem>): LinkedHashMap<Int, ArrayList<WifiScanResultItem>> {
        // Find all access points of this standard currently in the Wi-Fi environment.
        val cachedResultsToUse: MutableList<WifiScanResultItem> = filterByStandard(cachedResults, filterUsingMiddleMacOctets = false).toMutableList()

        // Find neighbouring access points which do not share the middle four octets of the MAC address.
        val middleOctetsOfSelectedBssid: String? = extractMiddleOctets(selectedItem.bssid)
        val iterator: MutableIterator<WifiScanResultItem> = cachedResultsToUse.iterator()
        while (iterator.hasNext()) {
            val wifiScanResultItem = iterator.next()
            // Drops the selected item's own radios. If its BSSID is malformed, nothing is dropped.
            if (middleOctetsOfSelectedBssid != null && middleOctetsOfSelectedBssid.equals(extractMiddleOctets(wifiScanResultItem.bssid), ignoreCase = true)) {
                iterator.remove()
            }
        }
        // Create a group for every channel whose bandwidth matches the selected channel width,
        // then add each access point to the groups of the channels it overlaps.
        val channelWidth = selectedItem.channelWidth
        // Key order follows channelsList iteration. If channelWidth is null, no group is created
        // and the map comes back empty.
        val groupedResults = LinkedHashMap<Int, ArrayList<WifiScanResultItem>>()
        if (channelWidth != null) {
            for (channelNumber in channelsList) {
                val supportedFrequencies = getFrequency(channelNumber)
                val supportedWidths = supportedFrequencies?.let { getBandwidth(it) }?.ordinal
                // channelWidth is compared with the Bandwidth ordinal, so it must use the same
                // numbering. A channel with no frequency or no known bandwidth gets no group.
                if (channelWidth == supportedWidths) {
                    groupedResults[channelNumber] = ArrayList()
                }
            }
        }
        for (resultToUse in cachedResultsToUse) {
            val entry = createChannelEntry(resultToUse)
            if (entry != null) {
                for (otherChan in entry.overlappingChannels) {
                    // Overlapped channels without a group are skipped, so an item can land in
                    // several groups or in none.
                    val group: ArrayList<WifiScanResultItem>? = groupedResults[otherChan]
                    group?.add(resultToUse)
                }
            }
        }
        return groupedResults
    }

    /**
     * Gets the bandwidth of the channel centred on a given frequency value.
     **/
    abstract fun getBandwidth(frequency: Int): Bandwidth?

    /**
     * Gets the highest signal level among the co-channel access points.
     **/
    abstract fun getStrongestLevel(wifiScanResultItem: WifiScanResultItem): Int?

    /**
     * Gets the channel number for a given WifiScanResultItem.
     **/
    abstract fun getChannelNumber(wifiScanResultItem: WifiScanResultItem): Int?

    /**
     * Gets the frequency for a given channel number.
     **/
    abstract fun getFrequency(channelNumber: Int): Int?

    /**
     * Finds items that are using overlapping channels.
     */
    abstract fun findCoChannelItems(wifiScanResultItem: WifiScanResultItem): ArrayList<WifiScanResultItem>

    /**
     * Creates a channel entry for a given WifiScanResultItem.
     **/
    abstract fun createChannelEntry(wifiScanResultItem: WifiScanResultItem): WifiAccessPoint?
}
