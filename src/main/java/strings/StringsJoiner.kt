package strings

/**
 * Joins its parts end to end, adding no separator of its own (callers pass the separators).
 */
object StringsJoiner {
    @JvmStatic
    fun join(vararg parts: String): String = parts.joinToString("")
}
