package app.util7

import android.os.Build
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import kotlin.jvm.JvmStatic

object PhoneNumberComparator {

    /**
     * Returns `true` if [number1] and [number2] represent the same phone number,
     * false if they do not.
     *
     * On API >= 31, when a [TelephonyManager] is given, `PhoneNumberUtils.areSamePhoneNumber`
     * is called with the network's ISO country code; otherwise `PhoneNumberUtils.compare` is used.
     */
    @JvmStatic
    fun isSamePhoneNumber(
        tm: TelephonyManager?,
        number1: String,
        number2: String
    ): Boolean {
        // areSamePhoneNumber needs API 31, and both conditions must hold, so a null tm uses
        // compare even on newer devices.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && tm != null) {
            val countryIso = tm.networkCountryIso
            PhoneNumberUtils.areSamePhoneNumber(number1, number2, countryIso)
        } else {
            // The deprecated compare is the only path below API 31 or without tm.
            @Suppress("DEPRECATION")
            PhoneNumberUtils.compare(number1, number2)
        }
    }
}
