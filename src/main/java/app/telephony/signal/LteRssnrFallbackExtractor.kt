/*
 * Returns SignalStrengthExtractor.getSignalValue(source, 11) unless the source's toString()
 * contains "gw"; then BaseLteRssnrExtractor's extract decides.
 */
package app.telephony.signal

import android.telephony.SignalStrength
import app.telephony.signal.base.BaseLteRssnrExtractor
import telephony.SignalStrengthExtractor

class LteRssnrFallbackExtractor: BaseLteRssnrExtractor() {

    override fun extract(source: SignalStrength): Int? {
        return if (!source.toString().contains("gw")) {
            SignalStrengthExtractor.getSignalValue(source, 11)
        } else super.extract(source)
    }

}
