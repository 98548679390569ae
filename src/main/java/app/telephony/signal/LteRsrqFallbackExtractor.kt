/*
 * Returns SignalStrengthExtractor.getSignalValue(source, 10) unless the source's toString()
 * contains "gw"; then BaseLteRsrqExtractor's extract decides.
 */
package app.telephony.signal

import android.telephony.SignalStrength
import app.telephony.signal.base.BaseLteRsrqExtractor
import telephony.SignalStrengthExtractor

class LteRsrqFallbackExtractor: BaseLteRsrqExtractor() {

    override fun extract(source: SignalStrength): Int? {
        return if (!source.toString().contains("gw")) {
            SignalStrengthExtractor.getSignalValue(source, 10)
        } else super.extract(source)
    }

}
