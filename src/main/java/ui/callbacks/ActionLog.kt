package ui.callbacks

/**
 * The structured content's log: each line goes to every registered ResultCallback (the chat's
 * loggers), with its level.
 */
object ActionLog {
    @JvmField
    val entries: ArrayList<ResultCallback> = ArrayList()

    @JvmStatic
    fun error(tag: String, message: String) = post(StructuredContentType.ERROR, tag, message)

    @JvmStatic
    fun warn(tag: String, message: String) = post(StructuredContentType.WARN, tag, message)

    @JvmStatic
    fun debug(tag: String, message: String) = post(StructuredContentType.DEBUG, tag, message)

    private fun post(type: StructuredContentType, tag: String, message: String) {
        for (entry in ArrayList(entries)) {
            entry.onResult(type, "$tag: $message")
        }
    }
}
