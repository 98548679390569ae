package app.wifi.scan

/**
 * A single scanned access point. Each subclass fills overlappingChannels using its own band's
 * overlap table.
 */
abstract class WifiAccessPoint(
    val wifiScanResultItem: WifiScanResultItem,
    /**
     * The channel bandwidth of this access point.
     */
    val bandwidth: Int,
    /**
     * The channel number of this access point.
     */
    val channelNumber: Int,
    /**
     * The detected signal level.
     */
    val signalLevel: Int,
    /**
     * The frequency of this access point.
     */
    val frequency: Int,
    /**
     * The BSSID of this access point.
     */
    val bssid: String?,
    /**
     * The SSID of this access point.
     */
    val ssid: String?,
    channelsList: Set<Int>,

) {
    /**
     * To be able to check if an access point belongs to another access point, we
     * remove the 2 last characters of the BSSID.
     * For example, Wifi addresses 11:22:33:44:55:66 and 11:22:33:44:55:77
     * are considered "equal".
     */
    private val apUniquePrefixBSSID: String? =
        bssid?.substring(0, bssid.length - 2)

    /**
     * Collects all channels that overlap with this access point's channel number.
     */
    abstract fun collectOverlappingChannels(channelsList: Set<Int>)

    /** All channels that overlap with this access point.  */
    val overlappingChannels = sortedSetOf<Int>()

    /**
     * Collects all multiple bandwidth channels that overlap with this access point's channel number.
     */
    open fun addMultipleBandwidthChannels(pMultipleBandwidthChannels: LinkedHashMap<Int, *>) {

    };

    /**
     * Keep this block below overlappingChannels. Initializers run in declaration order, so moving
     * it up would hand subclasses an uninitialised set.
     */
    init {
        collectOverlappingChannels(channelsList)
    }

    /**
     * signalLevel and wifiScanResultItem are not compared. BSSIDs are compared without their last
     * two characters, so entries that differ only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiAccessPoint) return false

        if (bandwidth != other.bandwidth) return false
        if (channelNumber != other.channelNumber) return false
        if (frequency != other.frequency) return false
        if (apUniquePrefixBSSID != other.apUniquePrefixBSSID) return false
        if (ssid != other.ssid) return false

        return true
    }

    /**
     * A null BSSID prefix or SSID contributes 0.
     */
    override fun hashCode(): Int {
        var result = bandwidth
        result = 31 * result + channelNumber
        result = 31 * result + frequency
        result = 31 * result + (apUniquePrefixBSSID?.hashCode() ?: 0)
        result = 31 * result + (ssid?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "WifiAccessPoint(wifiScanResultItem=$wifiScanResultItem, bandwidth=$bandwidth, channelNumber=$channelNumber, signalLevel=$signalLevel, frequency=$frequency, bssid=$bssid, ssid=$ssid, apUniquePrefixBSSID=$apUniquePrefixBSSID, overlappingChannels=$overlappingChannels)"
    }


}
