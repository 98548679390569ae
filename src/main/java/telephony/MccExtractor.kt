/*
 * Returns the first three digits of an all-digit operator string longer than three characters as
 * an integer, e.g. "310260" gives 310; otherwise null.
 */
package telephony

import android.text.TextUtils
import app.functional.Extractor

class MccExtractor : Extractor<Any?, Any?> {
    override fun extract(source: Any?): Any? {
        val value = source as String
        if (!TextUtils.isEmpty(value) && value.length > 3 && TextUtils.isDigitsOnly(value)) {
            try {
                return value.substring(0, 3).toInt()
            } catch (e: NumberFormatException) {
            }
        }
        return null
    }
}
