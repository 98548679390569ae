package app.telephony.signal.base

import android.telephony.SignalStrength
import telephony.SignalStrengthExtractor

/**
 * Reads the LTE RSRP at position 9 of SignalStrength.toString() ("SignalStrength: gsm ber cdmaDbm cdmaEcio
 * evdoDbm evdoEcio evdoSnr lteSignal lteRsrp lteRsrq lteRssnr lteCqi ..."); null when the field is missing.
 */
open class BaseLteRsrpExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? = getSignalValue(source, 9)
}
