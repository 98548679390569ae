package app.legacysignal

import android.telephony.SignalStrength
import app.functional.Extractor
import app.reflect.ReflectionHelper

/**
 * Reads the LTE signal in dBm through the hidden SignalStrength.getLteDbm(); null without an accessor or when the call fails.
 */
class ReflectiveLteDbmExtractor(
    private val accessor: ReflectionHelper<SignalStrength>?
) : Extractor<Any, Any> {
    override fun extract(source: Any): Any? =
        accessor?.invokeMethod<Int>(source as SignalStrength, "getLteDbm", "getLteDbm", arrayOf(), arrayOf())
}
