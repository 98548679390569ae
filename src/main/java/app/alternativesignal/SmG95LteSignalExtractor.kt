package app.alternativesignal

import android.telephony.SignalStrength
import telephony.SignalStrengthExtractor

/**
 * Reads the LTE signal strength of Samsung SM-G95x/G96x models, which write it at position 8 of
 * SignalStrength.toString() whatever the rest of the layout.
 */
class SmG95LteSignalExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? = getSignalValue(source, 8)
}
