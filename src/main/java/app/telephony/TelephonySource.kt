package app.telephony

import android.telephony.SubscriptionInfo
import android.telephony.TelephonyManager

/**
 * What the telephony indicators read from: the manager of one subscription (null when none was
 * made for it), the default manager, the SIM state and the subscription's info.
 */
class TelephonySource(
    val telephonyManager: TelephonyManager?,
    val defaultTelephonyManager: TelephonyManager?,
    val simState: Int,
    val subscriptionInfo: SubscriptionInfo?,
)
