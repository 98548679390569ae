/*
 * Returns SignalStrengthExtractor.getSignalValue(source, 8) unless the source's toString()
 * contains "gw"; then BaseLteSignalStrengthExtractor's extract decides.
 */
package app.telephony.signal

import android.telephony.SignalStrength
import app.telephony.signal.base.BaseLteSignalStrengthExtractor
import telephony.SignalStrengthExtractor

class LteSignalStrengthFallbackExtractor: BaseLteSignalStrengthExtractor() {

    override fun extract(source: SignalStrength): Int? {
        return if (!source.toString().contains("gw")) {
            SignalStrengthExtractor.getSignalValue(source, 8)
        } else super.extract(source)
    }

}
