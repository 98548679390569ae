/*
 * Reads rssnr through the supplied ReflectionHelper instead of the getter, returning null when no
 * helper was given.
 */
package app.telephony.lte

import android.os.Build
import android.telephony.CellInfoLte
import android.telephony.CellSignalStrengthLte
import app.functional.Extractor
import app.reflect.ReflectionHelper

class LteRssnrOptionalExtractor(
    val strengthSource: ReflectionHelper<CellSignalStrengthLte>?
) : Extractor<Any, Any> {
    override fun extract(source: Any): Any? {
        val lte = source as CellInfoLte
        // Passes the signal strength, the getter name and the API level P constant; a non-null
        // result that is not an Int fails the cast.
        return strengthSource?.let {
            it.invokeLteSignalStrength(
                lte.cellSignalStrength,
                "getRssnr",
                Build.VERSION_CODES.P
            )
        } as Int?
    }
}
