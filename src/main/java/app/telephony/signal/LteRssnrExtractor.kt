/*
 * Returns the rssnr of the first CellSignalStrengthLte in cellSignalStrengths, or null when no
 * entry is LTE.
 */
package app.telephony.signal

import android.telephony.CellSignalStrengthLte
import android.telephony.SignalStrength
import app.functional.Extractor

class LteRssnrExtractor: Extractor<Any, Any> {
    override fun extract(from: Any): Any? {
        // Any input that is not a SignalStrength throws ClassCastException.
        val signalStrength = from as SignalStrength
        return signalStrength
            .cellSignalStrengths
            .filterIsInstance<CellSignalStrengthLte>()
            .firstOrNull()
            ?.run { rssnr }
                ?: null
    }

}
