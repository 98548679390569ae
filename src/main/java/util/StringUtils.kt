package util

/** String helpers shared by the app. */
object StringUtils {
    /** Joins the parts as string concatenation does (a null part reads "null"). */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /** Whether the text has at least one character. */
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** The text with its first letter upper-cased. */
    @JvmStatic
    fun capitalize(text: String): String = text.replaceFirstChar { it.titlecase() }
}
