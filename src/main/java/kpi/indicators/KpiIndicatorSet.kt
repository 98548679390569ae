package kpi.indicators

import android.os.Build
import android.telephony.SubscriptionManager
import app.functional.Extractor
import app.functional.IndicatorBase
import app.radio.NetworkStatus
import app.radio.SimInfo
import app.telephony.TelephonySource

/**
 * The twelve telephony indicator sets a SIM is read with, in the order IndicatorCollector builds
 * them. [create] reads one source into a [SimInfo].
 */
class KpiIndicatorSet(
    val network: IndicatorBase<TelephonySource, *, Int>,
    val serviceState: IndicatorBase<TelephonySource, *, Int>,
    val simState: IndicatorBase<TelephonySource, *, NetworkStatus>,
    val imsi: IndicatorBase<TelephonySource, *, String>,
    val operatorName: IndicatorBase<TelephonySource, *, String>,
    val mcc: IndicatorBase<TelephonySource, *, String>,
    val mnc: IndicatorBase<TelephonySource, *, String>,
    val msisdn: IndicatorBase<TelephonySource, *, String>,
    val defaultVoice: IndicatorBase<TelephonySource, *, Int>,
    val defaultData: IndicatorBase<TelephonySource, *, Int>,
    val defaultSms: IndicatorBase<TelephonySource, *, Int>,
    val modemCount: IndicatorBase<TelephonySource, *, Int>,
) {
    /** The SIM slot of the subscription chosen for mobile data (API 29 and up, else none). */
    val defaultSlotRequest: Extractor<TelephonySource, Int>? =
        if (Build.VERSION.SDK_INT >= 29) Extractor { source ->
            defaultData.process(source)
            defaultData.value?.let { SubscriptionManager.getSlotIndex(it) }?.takeIf { it >= 0 }
        } else null

    /**
     * Reads every indicator from [source]. The default SIM is the one chosen for mobile data (the
     * default card itself when the source has no subscription); a SIM is active when its slot is
     * one of the active modems.
     */
    fun create(source: TelephonySource): SimInfo {
        listOf(network, serviceState, simState, imsi, operatorName, mcc, mnc, msisdn, defaultVoice, defaultData,
            defaultSms, modemCount).forEach { it.process(source) }
        val subscriptionId = source.subscriptionInfo?.subscriptionId
        val slot = source.subscriptionInfo?.simSlotIndex
        val modems = modemCount.value
        return SimInfo(
            subscriptionId = subscriptionId,
            slotNumber = slot,
            isDefault = subscriptionId == null || subscriptionId == defaultData.value,
            active = modems == null || (slot ?: 0) < modems,
            networkStatus = simState.value ?: NetworkStatus.UNKNOWN,
            operatorLabel = operatorName.value,
            mcc = mcc.value,
            mnc = mnc.value,
            imsi = imsi.value,
            msisdn = msisdn.value,
            userPreferenceData = subscriptionId?.let { it == defaultData.value },
            userPreferenceVoice = subscriptionId?.let { it == defaultVoice.value },
            userPreferenceMessage = subscriptionId?.let { it == defaultSms.value },
        )
    }
}
