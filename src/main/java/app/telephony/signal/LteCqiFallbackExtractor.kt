/*
 * Returns SignalStrengthExtractor.getSignalValue(source, 12) unless the source's toString()
 * contains "gw"; then BaseLteCqiExtractor's extract decides.
 */
package app.telephony.signal

import android.telephony.SignalStrength
import app.telephony.signal.base.BaseLteCqiExtractor
import telephony.SignalStrengthExtractor

class LteCqiFallbackExtractor: BaseLteCqiExtractor() {

    override fun extract(source: SignalStrength): Int? {
        return if (!source.toString().contains("gw")) {
            SignalStrengthExtractor.getSignalValue(source, 12)
        } else super.extract(source)
    }

}
