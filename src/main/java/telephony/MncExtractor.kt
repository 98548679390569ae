/*
 * Parses everything after the first three characters as an integer, e.g. "310260" gives 260,
 * "310026" gives 26 and "31026a" gives null.
 */
package telephony

import android.text.TextUtils
import app.functional.Extractor

class MncExtractor : Extractor<Any?, Any?> {
    override fun extract(source: Any?): Any? {
        val value = source as String
        if (!TextUtils.isEmpty(value) && value.length > 3) {
            try {
                return value.substring(3).toInt()
            } catch (e: NumberFormatException) {
            }
        }
        return null
    }
}
