package app.slot

import app.functional.Reducer
import app.telephony.TelephonySource

/** The MNC of a SIM operator code (MCC + MNC, e.g. "20801" gives "01"); null for a shorter code. */
class SignalSlot : Reducer<TelephonySource, String, String> {
    override fun reduce(result: String, target: TelephonySource): String? =
        if (result.length >= 5) result.substring(3) else null
}
