/*
 * Implements BandScanner's channel arithmetic and co-channel search for the 6 GHz band, whose
 * channels lie on a 5 MHz grid from 5950. getBandwidth derives the channel from the frequency and
 * reads the width from the channel's place in the plan. findCoChannelItems builds
 * WifiAccessPoint6GHz entries from the deduplicated cached results and keeps those overlapping the
 * selected item's channel. getStrongestLevel returns the highest of their levels.
 */
package app.wifi.band

import app.wifi.state.Bandwidth
import device.cache.ResultCache
import app.util.numeric.FrequencyUtils
import app.wifi.scan.WifiAccessPoint
import app.wifi.scan.WifiAccessPoint6GHz
import app.wifi.scan.WifiScanResultItem

class Band6Ghz(cache: ResultCache, channelsList: Set<Int>, standard: FrequencyUtils.Band, rangeStart: Int, rangeEnd: Int) : BandScanner(cache, channelsList, standard, rangeStart, rangeEnd) {

    override fun getBandwidth(frequency: Int): Bandwidth? {
        // Frequencies from 5950 up to, but not including, 6420 give channel (frequency - 5950) /
        // 5, so 5985 gives 7. Other frequencies give null and fall through to the else branch.
        val channel = if (frequency >= 5950 && frequency < 6420) {
            (frequency - 5950) / 5
        } else {
            null
        }

        // Widths follow the channel's position in the plan: 20 MHz channels step by 4 from 1, 40
        // MHz by 8 from 3, 80 MHz by 16 from 7, and 160 MHz by 32 from 15. For example, 6025 is
        // channel 15, which gives 160 MHz. Channel 0 and even channels give null.
        return when (channel) {
            1, 5, 9, 13, 17, 21, 25, 29, 33, 37, 41, 45, 49, 53, 57, 61, 65, 69, 73, 77, 81, 85, 89, 93 -> Bandwidth.WIDTH_20_MHZ
            3, 11, 19, 27, 35, 43, 51, 59, 67, 75, 83, 91 -> Bandwidth.WIDTH_40_MHZ
            7, 23, 39, 55, 71, 87 -> Bandwidth.WIDTH_80_MHZ
            15, 47, 79 -> Bandwidth.WIDTH_160_MHZ
            else -> null
        }
    }

    /**
     * Returns the highest level among findCoChannelItems' results, or null when that list is empty
     * or the selected item's channel number is not in channelsList.
     */
    override fun getStrongestLevel(wifiScanResultItem: WifiScanResultItem): Int? {
        val coChannelItems = findCoChannelItems(wifiScanResultItem)
        val filteredItems: MutableList<WifiScanResultItem> = ArrayList()
        for (result in coChannelItems) {
            if (channelsList.contains(getChannelNumber(wifiScanResultItem))) {
                filteredItems.add(result)
            }
        }
        val strongestItem = filteredItems.stream().max(Comparator.comparing<WifiScanResultItem, Int> { obj: WifiScanResultItem -> obj.level })
        return if (strongestItem.isPresent) strongestItem.get().level else null
    }

    /**
     * Uses the same formula and range as getBandwidth, so 6419 gives 93; lower frequencies,
     * including all of 5 GHz, give null.
     */
    override fun getChannelNumber(wifiScanResultItem: WifiScanResultItem): Int? {
        val frequency = FrequencyUtils.frequencyOf(wifiScanResultItem)
        return if (frequency in 5950..6419) (frequency - 5950) / 5
        else null
    }

    /**
     * Inverse of getChannelNumber with no range check, so 1 gives 5955 and 93 gives 6415.
     */
    override fun getFrequency(channelNumber: Int): Int {
        return 5950 + (channelNumber * 5)
    }

    /**
     * Follows the 2.4 GHz flow but has no channel 3 and 11 map. A null channelWidth, or no entry
     * for the selected item, yields an empty list.
     */
    override fun findCoChannelItems(wifiScanResultItem: WifiScanResultItem): ArrayList<WifiScanResultItem> {
        val channelWidth = wifiScanResultItem.channelWidth
        val coChannelItems = ArrayList<WifiScanResultItem>()
        if (channelWidth != null) {
            val selectedEntry = createChannelEntry(wifiScanResultItem) ?: return ArrayList()
            val entries: MutableList<WifiAccessPoint> = ArrayList()
            val allResults = getCachedResults(true)
            for (resultToUse in allResults) {
                val frequency = FrequencyUtils.frequencyOf(resultToUse)
                val channel = FrequencyUtils.channelOf(frequency)
                // Only results whose FrequencyUtils.channelOf channel is in channelsList become
                // entries.
                if (channelsList.contains(channel)) {
                    val entryToUse = createChannelEntry(resultToUse)
                    if (entryToUse != null) {
                        entries.add(entryToUse)
                    }
                }
            }

            val iterator: MutableIterator<WifiAccessPoint> = entries.iterator()
            while (iterator.hasNext()) {
                val otherEntry = iterator.next()
                if (otherEntry.overlappingChannels.contains(selectedEntry.channelNumber)) {
                    val otherAccessPoint = otherEntry.wifiScanResultItem
                    val otherBssid: String = otherAccessPoint.bssid
                    // Skips the selected device itself and any BSSID that does not parse as a MAC
                    // address.
                    if (isOtherBssid(wifiScanResultItem, otherBssid)) {
                        if (coChannelItems.isEmpty()) {
                            coChannelItems.add(otherAccessPoint)
                        } else {
                            // After the first match, an access point is added when at least one
                            // collected item has different middle octets and the access point is
                            // not yet listed. Iterating over the copy lets coChannelItems grow
                            // inside the loop.
                            val currentItems: MutableList<WifiScanResultItem> = ArrayList(coChannelItems)
                            for (currentItem in currentItems) {
                                if (isOtherBssid(currentItem, otherBssid) && !coChannelItems.contains(otherAccessPoint)) {
                                    coChannelItems.add(otherAccessPoint)
                                }
                            }
                        }
                    }
                }
            }
            entries.remove(selectedEntry)
        }
        return coChannelItems
    }

    override fun createChannelEntry(wifiScanResultItem: WifiScanResultItem): WifiAccessPoint? {
        val channelWidth = wifiScanResultItem.channelWidth
        if (channelWidth != null) {
            val frequency = FrequencyUtils.frequencyOf(wifiScanResultItem)
            val channel = FrequencyUtils.channelOf(frequency)
            return WifiAccessPoint6GHz(wifiScanResultItem, channelWidth, channel, wifiScanResultItem.level, frequency, wifiScanResultItem.bssid, wifiScanResultItem.ssid, channelsList)
        }

        return null
    }

}
