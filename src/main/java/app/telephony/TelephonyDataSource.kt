package app.telephony

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.TelephonyManager
import kpi.indicators.KpiIndicatorSet

/**
 * The SIM indicator sets of a context and the sources they read from.
 */
class TelephonyDataSource(val context: Context, val config: KpiIndicatorSet) {

    /**
     * The source of one subscription: its own manager and SIM state, with [telephonyManager] as the
     * default. Without [subscriptionInfo] it stands for the default SIM card, whose state is read
     * at [defaultSlot]. Null without a telephony manager.
     */
    fun createSource(telephonyManager: TelephonyManager?, subscriptionInfo: SubscriptionInfo?, defaultSlot: Int): TelephonySource? {
        if (telephonyManager == null) return null
        val own = subscriptionInfo?.let { telephonyManager.createForSubscriptionId(it.subscriptionId) }
        val slot = subscriptionInfo?.simSlotIndex ?: defaultSlot
        val simState = if (Build.VERSION.SDK_INT >= 26) telephonyManager.getSimState(slot) else telephonyManager.simState
        return TelephonySource(own, telephonyManager, simState, subscriptionInfo)
    }
}
