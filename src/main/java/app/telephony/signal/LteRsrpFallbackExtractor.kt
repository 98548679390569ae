/*
 * Returns SignalStrengthExtractor.getSignalValue(source, 9) unless the source's toString()
 * contains "gw"; then BaseLteRsrpExtractor's extract decides.
 */
package app.telephony.signal

import android.telephony.SignalStrength
import app.telephony.signal.base.BaseLteRsrpExtractor
import telephony.SignalStrengthExtractor

class LteRsrpFallbackExtractor: BaseLteRsrpExtractor() {

    override fun extract(source: SignalStrength): Int? {
        return if (!source.toString().contains("gw")) {
            SignalStrengthExtractor.getSignalValue(source, 9)
        } else super.extract(source)
    }

}
