/*
 * Describes a mobile connection with its generation, operator name, connection state and two
 * signal strengths, and maps each generation to a short display label.
 */
package com.orange.labs.mrnetworkcore.model

import android.net.NetworkInfo
import java.io.Serializable

class MRMobileInfo : Serializable {

    enum class MobileType {
        MOBILE_2G,
        MOBILE_3G,
        MOBILE_3GP,
        MOBILE_HP, // H+
        MOBILE_4G,
        MOBILE_5G,
        MOBILE_UNKNOW,
        MOBILE_OTHER
    }

    /**
     * Starts as null, but the setter turns any null assignment into MOBILE_UNKNOW, so after the
     * first write the value is never null.
     */
    var mobileType: MobileType? = null
        set(pMobileType) {
            field = pMobileType ?: MobileType.MOBILE_UNKNOW
        }
    var operator: String? = null
    var state: NetworkInfo.State? = null
    /**
     * Both strengths stay at -1 until they are set, and toString leaves them out.
     */
    var gsmSignalStrength = -1
    var lteSignalStrength = -1

    override fun toString(): String {
        return "MRMobileInfo{" +
                "mMobileType=" + mobileType +
                ", mOperator='" + operator + '\'' +
                ", mState=" + state + "'" +
                '}'
    }

    companion object {
        /**
         * Unlike MRNetworkInfo.currentBearer, this keeps 3G+ and H+ separate. MOBILE_UNKNOW and
         * MOBILE_OTHER both map to an empty string.
         */
        fun getStringType(pMobiletype: MobileType) : String {
            return when (pMobiletype) {
                MobileType.MOBILE_2G -> "2G"
                MobileType.MOBILE_3G -> "3G"
                MobileType.MOBILE_3GP -> "3G+"
                MobileType.MOBILE_HP -> "H+"
                MobileType.MOBILE_4G -> "4G"
                MobileType.MOBILE_5G -> "5G"
                else -> ""
            }
        }
    }
}
