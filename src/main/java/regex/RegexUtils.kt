package regex

/**
 * Regular-expression helpers taking the pattern first, then the input and the replacement.
 */
object RegexUtils {
    /** Replaces every match of [regex] in [input] with [replacement]. */
    @JvmStatic
    fun replace(regex: String, input: CharSequence, replacement: String): String =
        Regex(regex).replace(input, replacement)

    @JvmStatic
    fun replaceAll(regex: String, input: CharSequence, replacement: String): String =
        Regex(regex).replace(input, replacement)
}
