package format

/**
 * Joins a log prefix and a value into one message.
 */
object MessageFormatter {
    @JvmStatic
    fun format(prefix: String, value: Any?): String = prefix + value
}
