package app.radio

import android.telephony.SignalStrength
import app.functional.Extractor
import app.reflect.ReflectionHelper

/**
 * Reads the WCDMA Ec/No through the hidden SignalStrength.getWcdmaEcNo(); null without an accessor or when the call fails.
 */
class ReflectiveWcdmaEcNoExtractor(
    private val accessor: ReflectionHelper<SignalStrength>?
) : Extractor<Any, Any> {
    override fun extract(source: Any): Any? =
        accessor?.invokeMethod<Int>(source as SignalStrength, "getWcdmaEcNo", "getWcdmaEcNo", arrayOf(), arrayOf())
}
