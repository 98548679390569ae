/*
 * Implements BandScanner's channel arithmetic and co-channel search for the 2.4 GHz band.
 * findCoChannelItems takes the cached results of this scanner's standard, reduced to one per group
 * of matching middle MAC octets. It turns those on a channel in channelsList into
 * WifiAccessPoint24Ghz entries through createChannelEntry, then keeps the entries whose
 * overlapping channels include the selected item's channel. getStrongestLevel narrows that list to
 * the exact same frequency and returns the highest level. BandScanner.groupByChannel also uses
 * getFrequency and getBandwidth to decide which channels get a group.
 */
package app.wifi.band

import app.wifi.state.Bandwidth
import device.cache.ResultCache
import app.util.numeric.FrequencyUtils
import app.wifi.scan.WifiAccessPoint
import app.wifi.scan.WifiAccessPoint24Ghz
import app.wifi.scan.WifiScanResultItem

class Band24Ghz(cache: ResultCache, channelsList: Set<Int>, standard: FrequencyUtils.Band, rangeStart: Int, rangeEnd: Int) : BandScanner(cache, channelsList, standard, rangeStart, rangeEnd) {

    /**
     * Every frequency from 2412 to 2484 inclusive counts as 20 MHz; anything else returns null, so
     * groupByChannel creates no group for that channel.
     */
    override fun getBandwidth(frequency: Int): Bandwidth? {
        return when (frequency) {
            in 2412..2484 -> Bandwidth.WIDTH_20_MHZ
            else -> null
        }
    }

    /**
     * Returns the level of the strongest co-channel access point on exactly the selected item's
     * frequency, or null when there is none.
     */
    override fun getStrongestLevel(wifiScanResultItem: WifiScanResultItem): Int? {
        val coChannelItems = findCoChannelItems(wifiScanResultItem)
        val filteredItems: MutableList<WifiScanResultItem> = ArrayList()
        for (result in coChannelItems) {
            // Partially overlapping items are dropped because the frequency must match exactly.
            // isOtherBssid also drops items that share the selected item's middle four octets or
            // whose BSSID does not parse as a MAC address.
            if (result.frequency == wifiScanResultItem.frequency && FrequencyUtils.channelOf(result.frequency) == FrequencyUtils.channelOf(wifiScanResultItem.frequency) && isOtherBssid(wifiScanResultItem, result.bssid)) {
                filteredItems.add(result)
            }
        }
        val strongestItem = filteredItems.stream().max(Comparator.comparing<WifiScanResultItem, Int> { obj: WifiScanResultItem -> obj.level })
        return if (strongestItem.isPresent) strongestItem.get().level else null
    }

    /**
     * Channel 14 sits at 2484, off the 5 MHz grid, so it is handled separately. Below that, the
     * channel is (frequency - 2407) / 5, so 2437 gives 6. Frequencies above 2484 give null.
     */
    override fun getChannelNumber(wifiScanResultItem: WifiScanResultItem): Int? {
        val frequency = FrequencyUtils.frequencyOf(wifiScanResultItem)
        return if (frequency == 2484) 14
        else if (frequency < 2484) (frequency - 2407) / 5
        else null
    }

    /**
     * Inverse of getChannelNumber: 14 maps to 2484, and other numbers up to 15 map to 2407 + 5 ×
     * n, so 6 gives 2437. Larger numbers give null.
     */
    override fun getFrequency(channelNumber: Int): Int? {
        return if (channelNumber == 14) 2484
        else if (channelNumber <= 15) 2407 + (channelNumber * 5)
        else null
    }

    /**
     * A null channelWidth on the selected item yields an empty list without reading the cache.
     */
    override fun findCoChannelItems(wifiScanResultItem: WifiScanResultItem): ArrayList<WifiScanResultItem> {
        val channelWidth = wifiScanResultItem.channelWidth
        val coChannelItems = ArrayList<WifiScanResultItem>()

        if (channelWidth != null) {
            val selectedEntry = createChannelEntry(wifiScanResultItem) ?: return ArrayList()
            val entries: MutableList<WifiAccessPoint> = ArrayList()
            // Passing true keeps only the first cached result for each middle-four-octet group, so
            // each device contributes at most one entry.
            val allResults = getCachedResults(true)
            val multiBandwidthEntries: LinkedHashMap<Int, WifiAccessPoint> = LinkedHashMap()

            for (resultToUse in allResults) {
                val frequency = FrequencyUtils.frequencyOf(resultToUse)
                val channel = FrequencyUtils.channelOf(frequency)

                // Only results whose channel, as computed by FrequencyUtils.channelOf, is in
                // channelsList become entries.
                if (channelsList.contains(channel)) {
                    val entryToUse = createChannelEntry(resultToUse)
                    if (entryToUse != null) {
                        entries.add(entryToUse)

                        // Entries on channel 3 or 11 with a bandwidth value of 1 are recorded per
                        // channel; a later one on the same channel replaces the earlier one.
                        if (channel == 3 || channel == 11) {
                            val entryWidth = entryToUse.bandwidth
                            if (entryWidth == 1) {
                                multiBandwidthEntries[channel] = entryToUse
                            }
                        }
                    }
                }
            }

            // Runs after the collection loop so that every entry receives the complete map of
            // recorded channel 3 and 11 entries.
            val entryIterator = entries.iterator()
            while (entryIterator.hasNext()) {
                val entry = entryIterator.next()
                entry.addMultipleBandwidthChannels(multiBandwidthEntries)
            }

            val iterator: MutableIterator<WifiAccessPoint> = entries.iterator()
            while (iterator.hasNext()) {
                val otherEntry = iterator.next()
                // An entry counts as co-channel when its overlappingChannels contain the selected
                // entry's channel number.
                if (otherEntry.overlappingChannels.contains(selectedEntry.channelNumber)) {
                    val otherAccessPoint = otherEntry.wifiScanResultItem
                    val otherBssid: String = otherAccessPoint.bssid
                    if (isOtherBssid(wifiScanResultItem, otherBssid)) {
                        // The first match is added directly. After that, a match is added when at
                        // least one collected item has different middle octets and the match is
                        // not yet listed; iterating over the copy lets coChannelItems grow inside
                        // the loop.
                        if (coChannelItems.isEmpty()) {
                            coChannelItems.add(otherAccessPoint)
                        } else {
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
            return WifiAccessPoint24Ghz(wifiScanResultItem, channelWidth, channel, wifiScanResultItem.level, frequency, wifiScanResultItem.bssid, wifiScanResultItem.ssid, channelsList)
        }

        return null
    }
}
