package util

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

object InternationalNumbers {
    /**
     * The national form of a number written with its "+" and country code (e.g. "+33612345678"
     * gives "06 12 34 56 78"); null when it cannot be parsed.
     */
    @JvmStatic
    fun getNationalNumberFromRaw(rawNumber: String): String? {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            phoneUtil.format(phoneUtil.parse(rawNumber, null), PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        } catch (ignored: NumberParseException) {
            null
        }
    }
}
