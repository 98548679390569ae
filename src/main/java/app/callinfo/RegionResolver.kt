/*
 * Maps a phone number to its libphonenumber region code, or to an empty string.
 */
package app.callinfo

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

object RegionResolver {
    @JvmStatic
    fun getRegionCode(number: String): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // With no default region, only numbers in international form with a leading + parse;
            // parse errors and invalid numbers both fall through to the empty result.
            val parsed = phoneUtil.parse(number, null)
            if (phoneUtil.isValidNumber(parsed)) {
                return phoneUtil.getRegionCodeForNumber(parsed)
            }
        } catch (ignored: NumberParseException) {
        } catch (ignored: RuntimeException) {
        }
        return ""
    }
}
