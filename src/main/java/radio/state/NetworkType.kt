package radio.state

import android.telephony.TelephonyManager

/**
 * The radio access technologies of TelephonyManager (code is its NETWORK_TYPE_* value) with their
 * generation, declared from the least to the most capable so that [rank] orders them. NR_NSA and
 * NR_SA tell 5G anchored on LTE from standalone 5G; both report TelephonyManager's NR code.
 */
enum class NetworkType(val code: Int, val generation: Generation2G) {
    NETWORK_TYPE_UNKNOWN(TelephonyManager.NETWORK_TYPE_UNKNOWN, Generation2G.GENERATION_UNKNOWN),
    NETWORK_TYPE_IWLAN(TelephonyManager.NETWORK_TYPE_IWLAN, Generation2G.GENERATION_UNKNOWN),
    NETWORK_TYPE_IDEN(TelephonyManager.NETWORK_TYPE_IDEN, Generation2G.GENERATION_2G),
    NETWORK_TYPE_GPRS(TelephonyManager.NETWORK_TYPE_GPRS, Generation2G.GENERATION_2G),
    NETWORK_TYPE_CDMA(TelephonyManager.NETWORK_TYPE_CDMA, Generation2G.GENERATION_2G),
    NETWORK_TYPE_1xRTT(TelephonyManager.NETWORK_TYPE_1xRTT, Generation2G.GENERATION_2G),
    NETWORK_TYPE_GSM(TelephonyManager.NETWORK_TYPE_GSM, Generation2G.GENERATION_2G),
    NETWORK_TYPE_EDGE(TelephonyManager.NETWORK_TYPE_EDGE, Generation2G.GENERATION_2G),
    NETWORK_TYPE_UMTS(TelephonyManager.NETWORK_TYPE_UMTS, Generation2G.GENERATION_3G),
    NETWORK_TYPE_EVDO_0(TelephonyManager.NETWORK_TYPE_EVDO_0, Generation2G.GENERATION_3G),
    NETWORK_TYPE_EVDO_A(TelephonyManager.NETWORK_TYPE_EVDO_A, Generation2G.GENERATION_3G),
    NETWORK_TYPE_EVDO_B(TelephonyManager.NETWORK_TYPE_EVDO_B, Generation2G.GENERATION_3G),
    NETWORK_TYPE_EHRPD(TelephonyManager.NETWORK_TYPE_EHRPD, Generation2G.GENERATION_3G),
    NETWORK_TYPE_TD_SCDMA(TelephonyManager.NETWORK_TYPE_TD_SCDMA, Generation2G.GENERATION_3G),
    NETWORK_TYPE_HSDPA(TelephonyManager.NETWORK_TYPE_HSDPA, Generation2G.GENERATION_3G),
    NETWORK_TYPE_HSUPA(TelephonyManager.NETWORK_TYPE_HSUPA, Generation2G.GENERATION_3G),
    NETWORK_TYPE_HSPA(TelephonyManager.NETWORK_TYPE_HSPA, Generation2G.GENERATION_3G),
    NETWORK_TYPE_HSPAP(TelephonyManager.NETWORK_TYPE_HSPAP, Generation2G.GENERATION_3G),
    NETWORK_TYPE_LTE(TelephonyManager.NETWORK_TYPE_LTE, Generation2G.GENERATION_4G),
    NETWORK_TYPE_LTE_CA(19, Generation2G.GENERATION_4G),
    NETWORK_TYPE_NR(TelephonyManager.NETWORK_TYPE_NR, Generation2G.GENERATION_5G),
    NETWORK_TYPE_NR_NSA(TelephonyManager.NETWORK_TYPE_NR, Generation2G.GENERATION_5G),
    NETWORK_TYPE_NR_SA(TelephonyManager.NETWORK_TYPE_NR, Generation2G.GENERATION_5G);

    val rank: Int get() = ordinal

    companion object {
        /** Every type; looked up by code, the first with that code wins (NR before NR_NSA and NR_SA). */
        @JvmField
        val all: List<NetworkType> = values().toList()
    }
}
