package app.upload

/**
 * The kind of a file shared in a conversation, from its extension or its type name. The order of
 * the document kinds is the order of their thumbnails (PDF, DOCX, PPTX, XLSX).
 */
enum class FileType(private vararg val extensions: String) {
    PDF("pdf"),
    DOCX("docx"),
    PPTX("pptx"),
    XLSX("xlsx"),
    IMAGE(*FileExtensions.IMAGE_EXTENSIONS),
    VOICE(*FileExtensions.AUDIO_EXTENSIONS),
    UNKNOWN;

    companion object {
        /** The kind whose name or one of whose extensions is [value] (any case); UNKNOWN else. */
        @JvmStatic
        fun fromExtension(value: String?): FileType {
            val key = value?.trim()?.removePrefix(".")?.lowercase() ?: return UNKNOWN
            return entries.firstOrNull { it.name.lowercase() == key || key in it.extensions } ?: UNKNOWN
        }

        @JvmStatic
        fun fromName(value: String?): FileType = fromExtension(value)

        @JvmStatic
        fun fromString(value: String?): FileType = fromExtension(value)
    }
}
