/*
 * Implements BandScanner's channel arithmetic and co-channel search for the 5 GHz band.
 * getBandwidth is a fixed lookup of centre frequencies, while getChannelNumber and getFrequency
 * convert on a 5 MHz grid starting at 5000. findCoChannelItems builds WifiAccessPoint5GHz entries
 * from this standard's cached results, one per middle-octet group, and keeps those overlapping the
 * selected item's channel. Each kept entry's middle octets differ from those of all items already
 * kept. getStrongestLevel returns the highest level among them.
 */
package app.wifi.band

import app.wifi.state.Bandwidth
import device.cache.ResultCache
import app.util.numeric.FrequencyUtils
import app.wifi.scan.WifiAccessPoint
import app.wifi.scan.WifiAccessPoint5GHz
import app.wifi.scan.WifiScanResultItem

class Band5Ghz(cache: ResultCache, channelsList: Set<Int>, standard: FrequencyUtils.Band, rangeStart: Int, rangeEnd: Int) : BandScanner(cache, channelsList, standard, rangeStart, rangeEnd) {

    /**
     * Maps an exact centre frequency to a width. Single-value ranges such as 5250..5250 match only
     * that frequency, just like the plain constants. Unlisted frequencies, such as 5185, return
     * null, and groupByChannel then creates no group for that channel.
     */
    override fun getBandwidth(frequency: Int): Bandwidth? {
        return when (frequency) {
            // Channels with BANDWIDTH_160_MHZ
            in 5250..5250 -> Bandwidth.WIDTH_160_MHZ
            5570 -> Bandwidth.WIDTH_160_MHZ
            // Channels with BANDWIDTH_80_MHZ
            in 5210..5210 -> Bandwidth.WIDTH_80_MHZ
            5290 -> Bandwidth.WIDTH_80_MHZ
            5530 -> Bandwidth.WIDTH_80_MHZ
            5610 -> Bandwidth.WIDTH_80_MHZ
            5690 -> Bandwidth.WIDTH_80_MHZ
            5775 -> Bandwidth.WIDTH_80_MHZ
            // Channels with BANDWIDTH_40_MHZ
            in 5170..5170 -> Bandwidth.WIDTH_40_MHZ
            5190 -> Bandwidth.WIDTH_40_MHZ
            5230 -> Bandwidth.WIDTH_40_MHZ
            5270 -> Bandwidth.WIDTH_40_MHZ
            5310 -> Bandwidth.WIDTH_40_MHZ
            5510 -> Bandwidth.WIDTH_40_MHZ
            5550 -> Bandwidth.WIDTH_40_MHZ
            5590 -> Bandwidth.WIDTH_40_MHZ
            5630 -> Bandwidth.WIDTH_40_MHZ
            5670 -> Bandwidth.WIDTH_40_MHZ
            5710 -> Bandwidth.WIDTH_40_MHZ
            5755 -> Bandwidth.WIDTH_40_MHZ
            5795 -> Bandwidth.WIDTH_40_MHZ
            // Channels with BANDWIDTH_20_MHZ
            in 4920..4920 -> Bandwidth.WIDTH_20_MHZ
            4940 -> Bandwidth.WIDTH_20_MHZ
            4960 -> Bandwidth.WIDTH_20_MHZ
            4980 -> Bandwidth.WIDTH_20_MHZ
            5040 -> Bandwidth.WIDTH_20_MHZ
            5060 -> Bandwidth.WIDTH_20_MHZ
            5080 -> Bandwidth.WIDTH_20_MHZ
            5160 -> Bandwidth.WIDTH_20_MHZ
            5180 -> Bandwidth.WIDTH_20_MHZ
            5200 -> Bandwidth.WIDTH_20_MHZ
            5220 -> Bandwidth.WIDTH_20_MHZ
            5240 -> Bandwidth.WIDTH_20_MHZ
            5260 -> Bandwidth.WIDTH_20_MHZ
            5280 -> Bandwidth.WIDTH_20_MHZ
            5300 -> Bandwidth.WIDTH_20_MHZ
            5320 -> Bandwidth.WIDTH_20_MHZ
            5340 -> Bandwidth.WIDTH_20_MHZ
            5480 -> Bandwidth.WIDTH_20_MHZ
            5500 -> Bandwidth.WIDTH_20_MHZ
            5520 -> Bandwidth.WIDTH_20_MHZ
            5540 -> Bandwidth.WIDTH_20_MHZ
            5560 -> Bandwidth.WIDTH_20_MHZ
            5580 -> Bandwidth.WIDTH_20_MHZ
            5600 -> Bandwidth.WIDTH_20_MHZ
            5620 -> Bandwidth.WIDTH_20_MHZ
            5640 -> Bandwidth.WIDTH_20_MHZ
            5660 -> Bandwidth.WIDTH_20_MHZ
            5680 -> Bandwidth.WIDTH_20_MHZ
            5700 -> Bandwidth.WIDTH_20_MHZ
            5720 -> Bandwidth.WIDTH_20_MHZ
            5745 -> Bandwidth.WIDTH_20_MHZ
            5765 -> Bandwidth.WIDTH_20_MHZ
            5785 -> Bandwidth.WIDTH_20_MHZ
            5805 -> Bandwidth.WIDTH_20_MHZ
            5825 -> Bandwidth.WIDTH_20_MHZ
            5845 -> Bandwidth.WIDTH_20_MHZ
            5865 -> Bandwidth.WIDTH_20_MHZ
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
     * Channels sit on a 5 MHz grid from 5000, so 5180 gives 36 and 5745 gives 149. Outside
     * 5180..5949, the range filterByStandard treats as 5 GHz, the result is null. Integer division
     * also maps an off-grid 5182 to 36.
     */
    override fun getChannelNumber(wifiScanResultItem: WifiScanResultItem): Int? {
        val frequency = FrequencyUtils.frequencyOf(wifiScanResultItem)
        return if (frequency in 5180..5949) (frequency - 5000) / 5
        else null
    }

    /**
     * Computes 5000 + 5 × channel with no range check, so 36 gives 5180 and 149 gives 5745;
     * groupByChannel passes the result to getBandwidth.
     */
    override fun getFrequency(channelNumber: Int): Int = ((channelNumber + 1000) * 5)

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
            // Cached results of this standard, reduced to the first one in each middle-four-octet
            // group.
            val allResults = getCachedResults(true)
            for (resultToUse in allResults) {
                val frequency = FrequencyUtils.frequencyOf(resultToUse)
                val channel = FrequencyUtils.channelOf(frequency)
                // Results whose FrequencyUtils.channelOf channel is outside channelsList are
                // skipped.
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
                // An entry is a candidate when its overlappingChannels include the selected
                // entry's channel number.
                if (otherEntry.overlappingChannels.contains(selectedEntry.channelNumber)) {
                    val otherAccessPoint = otherEntry.wifiScanResultItem
                    val otherBssid: String = otherAccessPoint.bssid
                    // Excludes the selected device itself and any entry whose BSSID does not parse
                    // as a MAC address.
                    if (isOtherBssid(wifiScanResultItem, otherBssid)) {
                        if (coChannelItems.isEmpty()) {
                            coChannelItems.add(otherAccessPoint)
                        } else {
                            // Copies the collected items so they are checked as they were before
                            // this access point is added.
                            val currentItems: MutableList<WifiScanResultItem> = ArrayList(coChannelItems)
                            // An access point is added only when its middle octets differ from
                            // those of every collected item. With item A already kept, a later
                            // entry sharing A's middle octets is therefore skipped.
                            if (currentItems.all { currentItem -> isOtherBssid(currentItem, otherBssid) } && !coChannelItems.contains(otherAccessPoint)) {
                                coChannelItems.add(otherAccessPoint)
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
            return WifiAccessPoint5GHz(wifiScanResultItem, channelWidth, channel, wifiScanResultItem.level, frequency, wifiScanResultItem.bssid, wifiScanResultItem.ssid, channelsList)
        }

        return null
    }

}
