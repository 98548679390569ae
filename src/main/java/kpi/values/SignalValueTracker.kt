package kpi.values

import app.functional.Reducer
import app.telephony.TelephonySource

/**
 * The MCC of an operator code ("20801" gives "208"); null when the code is too short.
 */
class SignalValueTracker : Reducer<TelephonySource, String, String> {
    override fun reduce(result: String, target: TelephonySource): String? =
        if (result.length > 3) result.substring(0, 3) else null
}
