/*
 * Gets an Int from a SignalStrength by having the accessor invoke getLteRsrp with level 28; a null
 * accessor gives null.
 */
package app.telephony.signal

import android.telephony.SignalStrength
import app.functional.Extractor
import app.reflect.ReflectionHelper

class LteRsrpExtractor(
    private val accessor: ReflectionHelper<SignalStrength>?
): Extractor<Any, Any> {
    override fun extract(from: Any): Any? {
        // Any input that is not a SignalStrength throws ClassCastException.
        val signalStrength = from as SignalStrength
        val receiver = signalStrength
        val method = "getLteRsrp"
        val minApiLevel = 28
        return (accessor?.invokeLteSignalStrength(receiver, method, minApiLevel) as Int?)
            ?: null
    }

}
