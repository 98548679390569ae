/*
 * Turns a list of filter names into AnonymousFilter values and answers whether given filters are
 * allowed under an enabled flag. The constructor fills filterTypes once, and isAllowed only reads
 * it.
 */
package privacy.anonymous

/**
 * App privacy
 */
class AnonymousFilter2(filters : List<String>, enabled : Boolean) {

    val filterTypes: MutableList<AnonymousFilter>
    val enabled : Boolean = enabled

    init {
        filterTypes = ArrayList()
        for (filter in filters) {
            // Names must match exactly; unknown names are only logged and skipped, and a repeated
            // name is added again.
            when (filter) {
                "ip_private" -> filterTypes.add(AnonymousFilter.IP_PRIVATE)
                "ip_public" -> filterTypes.add(AnonymousFilter.IP_PUBLIC)
                "msisdn" -> filterTypes.add(AnonymousFilter.MSISDN)
                "phone_number" -> filterTypes.add(AnonymousFilter.PHONE_NUMBER)
                "uid" -> filterTypes.add(AnonymousFilter.UID)
                "imei" -> filterTypes.add(AnonymousFilter.IMEI)
                "imsi" -> filterTypes.add(AnonymousFilter.IMSI)
                "ssid" -> filterTypes.add(AnonymousFilter.SSID)
                "bssid" -> filterTypes.add(AnonymousFilter.BSSID)
                "advertising_id" -> filterTypes.add(AnonymousFilter.ADVERTISING_ID)
                "wifi_device_mac_address" -> filterTypes.add(
                    AnonymousFilter.WIFI_DEVICE_MAC_ADDRESS
                )
                "short_code" -> filterTypes.add(AnonymousFilter.SHORT_CODE)
                else -> alerting.log.LogUtils.logDebug("KpiAnonymousFilter", "$filter is not a anonymous filter")
            }
        }
    }

    /**
     * Returns false when disabled or when any given filter is in filterTypes; for example, when
     * enabled with filterTypes [IMEI], isAllowed(SSID) is true and isAllowed(SSID, IMEI) is false.
     */
    fun isAllowed(vararg filters: AnonymousFilter): Boolean {
        if(enabled) {
            filters.forEach { if(filterTypes.toList().contains(it)) return false }
        }
        return enabled
    }
}
