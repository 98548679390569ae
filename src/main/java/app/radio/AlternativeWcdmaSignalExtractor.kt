package app.radio

import android.telephony.SignalStrength
import telephony.SignalStrengthExtractor

/**
 * Reads the 3G signal in dBm from position 3 of SignalStrength.toString(), where devices of the
 * alternative source write it.
 */
class AlternativeWcdmaSignalExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? = getSignalValue(source, 3)
}
