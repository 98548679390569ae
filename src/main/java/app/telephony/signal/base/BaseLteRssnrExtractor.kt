package app.telephony.signal.base

import android.telephony.SignalStrength
import telephony.SignalStrengthExtractor

/**
 * Reads the LTE RSSNR at position 11 of SignalStrength.toString() ("SignalStrength: gsm ber cdmaDbm cdmaEcio
 * evdoDbm evdoEcio evdoSnr lteSignal lteRsrp lteRsrq lteRssnr lteCqi ..."); null when the field is missing.
 */
open class BaseLteRssnrExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? = getSignalValue(source, 11)
}
