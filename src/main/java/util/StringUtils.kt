package util

/** String helpers shared by the app. */
object StringUtils {
    /** Joins the parts as string concatenation does (a null part reads "null"). */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
