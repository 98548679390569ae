package app.telephony.signal.base

import android.telephony.SignalStrength
import telephony.SignalStrengthExtractor

/**
 * Reads the LTE signal strength at position 8 of SignalStrength.toString() ("SignalStrength: gsm ber cdmaDbm cdmaEcio
 * evdoDbm evdoEcio evdoSnr lteSignal lteRsrp lteRsrq lteRssnr lteCqi ..."); null when the field is missing.
 */
open class BaseLteSignalStrengthExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? = getSignalValue(source, 8)
}
