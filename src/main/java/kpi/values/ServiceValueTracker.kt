package kpi.values

import app.functional.Reducer
import app.telephony.TelephonySource

/**
 * The MNC of an operator code ("20801" gives "01"); null when the code is too short.
 */
class ServiceValueTracker : Reducer<TelephonySource, String, String> {
    override fun reduce(result: String, target: TelephonySource): String? =
        if (result.length > 3) result.substring(3) else null
}
