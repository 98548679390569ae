package app.radio

import android.telephony.SignalStrength
import telephony.SignalStrengthExtractor

/**
 * Reads the WCDMA Ec/No that Sony F83xx models write at position 14 of SignalStrength.toString().
 */
class SonyF83Processor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? = getSignalValue(source, 14)
}
