/*
 * Snapshot of the device's network state: airplane mode, which bearer is active, and optional
 * mobile and Wi-Fi details. currentBearer reduces all of this to one coarse label.
 */
package com.orange.labs.mrnetworkcore.model

import java.io.Serializable

class MRNetworkInfo: Serializable {
    var isAirPlaneMode = false
    var activeNetworkType = ActiveNetworkType.NONE
    var mrMobileInfo: MRMobileInfo? = null
    var mrWifiInfo: MRWifiInfo? = null

    /**
     * WIFI gives "WIFI" even when mrWifiInfo is null. MOBILE groups 3G, 3G+ and H+ together, so
     * MOBILE_HP gives "3G". Missing mobile info, a null, OTHER or UNKNOW type, and NONE all give
     * "DEFAULT".
     */
    val currentBearer : String
        get() {
            when (activeNetworkType) {
                ActiveNetworkType.MOBILE -> {
                    if (mrMobileInfo != null) {
                        when (mrMobileInfo?.mobileType) {
                            MRMobileInfo.MobileType.MOBILE_2G -> return "2G"
                            MRMobileInfo.MobileType.MOBILE_3G, MRMobileInfo.MobileType.MOBILE_3GP, MRMobileInfo.MobileType.MOBILE_HP -> return "3G"
                            MRMobileInfo.MobileType.MOBILE_4G -> return "4G"
                            MRMobileInfo.MobileType.MOBILE_5G -> return "5G"
                            // The null case is needed because mrMobileInfo?.mobileType is nullable
                            // and the when must cover every value.
                            null, MRMobileInfo.MobileType.MOBILE_OTHER, MRMobileInfo.MobileType.MOBILE_UNKNOW -> return "DEFAULT"
                        }
                    } else {
                        return "DEFAULT"
                    }
                }
                ActiveNetworkType.WIFI -> return "WIFI"
                ActiveNetworkType.NONE -> return "DEFAULT"
            }
        }

    enum class ActiveNetworkType {
        WIFI,
        MOBILE,
        NONE
    }

    /**
     * Child objects are joined without separators and print as "null" when they are not set.
     */
    override fun toString(): String {
        return "MRNetworkInfo{" +
                mrMobileInfo +
                mrWifiInfo +
                ", mNtkType=" + activeNetworkType +
                ", mAirPlaneMode=" + isAirPlaneMode +
                '}'
    }

}
