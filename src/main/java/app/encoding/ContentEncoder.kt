package app.encoding

/**
 * Text about to be read as HTML (cleanText): a '<' that opens no tag, as in "a < b", is written
 * as an entity so that the parser keeps it as text.
 */
object ContentEncoder {
    private val looseLessThan = Regex("<(?![a-zA-Z/!])")

    fun encode(text: String): String = text.replace(looseLessThan, "&lt;")
}
