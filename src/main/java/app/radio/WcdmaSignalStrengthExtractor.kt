package app.radio

import android.telephony.SignalStrength
import telephony.SignalStrengthExtractor

/**
 * Reads the 3G signal as an ASU level: UMTS reports it through the GSM signal strength.
 */
class WcdmaSignalStrengthExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? = source.gsmSignalStrength
}
