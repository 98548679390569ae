package app.alternativesignal

import android.telephony.SignalStrength
import app.functional.Extractor
import app.reflect.ReflectionHelper

/**
 * Reads the LTE signal strength from the hidden SignalStrength field mLteSignalStrength, for releases
 * whose getter is missing; null without an accessor or when the field is absent.
 */
class AlternativeReflectiveLteSignalExtractor(
    private val accessor: ReflectionHelper<SignalStrength>?
) : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = accessor?.getFieldValue(source as SignalStrength, "mLteSignalStrength") as Int?
}
