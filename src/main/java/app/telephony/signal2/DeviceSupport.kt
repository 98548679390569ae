package app.telephony.signal2

import android.os.Build
import app.functional.Matcher2
import app.wcdmacheck.WcdmaSignalValidator
import java.util.Locale

/**
 * Device quirks the signal collector chooses its legacy SignalStrength extractors and validators by,
 * read from Build as the collector is built.
 */
object DeviceSupport {
    /**
     * MediaTek platforms write their own SignalStrength layout, read by the alternative extractors.
     */
    @JvmStatic
    fun usesAlternativeSignalSource(): Boolean = Build.HARDWARE?.lowercase(Locale.ROOT)?.startsWith("mt") == true

    /**
     * Huawei devices report 3G signal values outside the 3GPP range, checked by the fallback validator.
     */
    @JvmStatic
    fun usesFallbackValidator(): Boolean = Build.MANUFACTURER?.lowercase(Locale.ROOT)?.contains("huawei") == true

    /**
     * The validator for WCDMA RSSI and dBm read from CellInfoWcdma.
     */
    @JvmStatic
    fun <S> defaultValidator(): Matcher2<S, Any?> = WcdmaSignalValidator()
}
