package app.telephony6

import android.content.Context
import android.telephony.SubscriptionManager
import app.telephony.TelephonySource
import app.telephony7.TelephonyIndicatorBase

/**
 * The subscription the user chose for SMS.
 */
class SmsSubscriptionIndicator(context: Context) : TelephonyIndicatorBase<Int>(context) {
    override fun extract(source: TelephonySource): Int? = SubscriptionManager.getDefaultSmsSubscriptionId()
}
