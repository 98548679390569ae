/*
 * Access point on the 6 GHz band; during construction it fills the inherited overlapping-channel
 * set from FrequencyUtils.overlapping6GHz. It keeps the base no-op addMultipleBandwidthChannels.
 */
package app.wifi.scan

import app.util.numeric.FrequencyUtils

class WifiAccessPoint6GHz(
    wifiScanResultItem: WifiScanResultItem,
    bandwidth: Int,
    channelNumber: Int,
    signalLevel: Int,
    frequency: Int,
    bssid: String?,
    ssid: String?,
    channelsList: Set<Int>,

    ) : WifiAccessPoint(wifiScanResultItem, bandwidth, channelNumber, signalLevel, frequency, bssid, ssid, channelsList) {

    /**
     * Called from the base constructor, so it may read only inherited state. A channel missing
     * from channelsList, or one with no table entry, leaves the set empty.
     */
    override fun collectOverlappingChannels(channelsList: Set<Int>) {
        if (channelsList.contains(channelNumber)) {
            val channels = FrequencyUtils.overlapping6GHz.get(channelNumber)
            if (channels != null) overlappingChannels.addAll(channels)
        }
    }


    override fun toString(): String {
        return "WifiAccessPoint6GHz{ Bandwidth= $bandwidth, ChannelNumber= $channelNumber, SignalLevel= $signalLevel, Frequency= $frequency, BSSID= $bssid, SSID= $ssid}"
    }


}
