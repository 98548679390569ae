package app.radio

import android.telephony.SignalStrength
import app.functional.Extractor
import app.reflect.ReflectionHelper

/**
 * Reads the WCDMA Ec/Io through the hidden SignalStrength.getWcdmaEcio(); null without an accessor or when the call fails.
 */
class ReflectiveWcdmaEcIoExtractor(
    private val accessor: ReflectionHelper<SignalStrength>?
) : Extractor<Any, Any> {
    override fun extract(source: Any): Any? =
        accessor?.invokeMethod<Int>(source as SignalStrength, "getWcdmaEcio", "getWcdmaEcio", arrayOf(), arrayOf())
}
