/*
 * Formats a key and a Double value as text.
 */
package app.format

import app.kpi2.Formatter
import java.util.Locale

class LabelValueFormatter : Formatter {
    companion object {
        @JvmStatic
        fun isEmpty(list: List<*>): Boolean {
            // List equality compares elements, so this is true for any empty list.
            return list == ArrayList<Any?>()
        }
    }

    override fun format(key: String, value: Any): String {
        // A value that is not a Double throws ClassCastException. For example, ("a", 1.5) gives "a
        // + 1.500000".
        return String.format(Locale.US, "%s + %f", key, value as Double)
    }
}
