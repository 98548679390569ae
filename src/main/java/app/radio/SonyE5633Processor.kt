package app.radio

import android.telephony.SignalStrength
import telephony.SignalStrengthExtractor

/**
 * Reads the WCDMA Ec/No that the Sony E5633 writes at position 13 of SignalStrength.toString().
 */
class SonyE5633Processor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? = getSignalValue(source, 13)
}
