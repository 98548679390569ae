package app.telephony.signal.base

import android.telephony.SignalStrength
import telephony.SignalStrengthExtractor

/**
 * Reads the LTE RSRQ at position 10 of SignalStrength.toString() ("SignalStrength: gsm ber cdmaDbm cdmaEcio
 * evdoDbm evdoEcio evdoSnr lteSignal lteRsrp lteRsrq lteRssnr lteCqi ..."); null when the field is missing.
 */
open class BaseLteRsrqExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? = getSignalValue(source, 10)
}
