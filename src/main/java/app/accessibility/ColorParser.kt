package app.accessibility

import android.graphics.Color

/** Reads a colour of a structured-content style ("#RRGGBB", "#AARRGGBB" or a colour name). */
object ColorParser {
    /** The colour, or null when the text is empty or no colour. */
    @JvmStatic
    fun parse(value: String?): Int? {
        if (value.isNullOrEmpty()) return null
        return try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
