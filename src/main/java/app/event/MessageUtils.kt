package app.event

/**
 * The content types of chat text events and their codes: 2 plain text, 4 hosted file, 6 secure form
 * invitation, 7 secure form submission; 0 for any other type.
 */
object MessageUtils {
    private val CONTENT_TYPES = mapOf(
        2 to "text/plain",
        4 to "hosted/file",
        6 to "forms/secure-invitation",
        7 to "forms/secure-submission",
    )

    @JvmStatic
    fun getMessageType(contentType: String?): Int =
        CONTENT_TYPES.entries.firstOrNull { it.value == contentType }?.key ?: 0

    @JvmStatic
    fun contentTypeToString(code: Int): String = CONTENT_TYPES[code] ?: ""
}
