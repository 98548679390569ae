package app.text2

import android.text.TextUtils
import app.errors.ErrorCode
import app.common.Log2

/**
 * This utility class provides functionality for handling hyperlinks within text in a markdown-like format #md#[title](link)#/md#
 * and includes methods for parsing hyperlinks from the input text.
 */
@Deprecated(message = "Please, use markdown utils class for it")
object HyperLinkUtils {

    const val TAG = "HyperLinkUtils"

    private const val OPENING_TAG = "#md#"
    private const val CLOSING_TAG = "#/md#"

    /**
     * Parses hyperlinks from the given input text and returns a list of TextSpan.
     *
     * @param message The input text containing markdown-like links.
     * @return a list of TextSpan representing the parsed hyperlinks.
     */
    @JvmStatic
    fun parseHyperlinks(message: String): ArrayList<TextSpan> {
        // Create list for text urls
        val hyperLinks = ArrayList<TextSpan>()
        var hyperLink: TextSpan
        var startFound = false
        // Start with first symbol on 0 position
        var position = 0
        // Find all "#md#" tags to parse with "#/md#" tags
        while (position <= message.length - CLOSING_TAG.length) {
            if (!startFound
                && message.substring(position, (position + OPENING_TAG.length)) == OPENING_TAG
            ) {
                hyperLink = TextSpan()
                hyperLink.startIndex = position
                // The span is added as soon as its opening tag is seen, so an unclosed one still
                // reaches the validation below.
                hyperLinks.add(hyperLink)
                startFound = true
                // Jump characters
                position += (OPENING_TAG.length - 1)
            } else {
                if (startFound
                    && message.substring(position, (position + CLOSING_TAG.length)) == CLOSING_TAG
                ) {
                    hyperLink = hyperLinks[hyperLinks.size - 1]
                    // endIndex points just past the closing tag, so start to end covers the whole
                    // tagged text.
                    hyperLink.endIndex = position + CLOSING_TAG.length
                    val mdText = message.substring(hyperLink.startIndex, hyperLink.endIndex)

                    // Find the "](" separators between label and detail
                    val fileEntryIndexes = ArrayList<Int>()
                    // For "#md#[ab](cd)#/md#" the scan starts after "#md#[" at 5 and runs while
                    // below 11, where ")#/md#" begins, finding "](" at 7.
                    var index = OPENING_TAG.length + 1
                    while (index < mdText.length - (CLOSING_TAG.length + 1)) {
                        if ("](" == mdText.substring(index, (index + 2))) {
                            fileEntryIndexes.add(index)
                            ++index
                        }
                        ++index
                    }

                    for (i in 0 ..< fileEntryIndexes.size) {
                        val endLabelIndex = fileEntryIndexes[i]
                        // Parse label from the markdown link
                        hyperLink.label = mdText.substring(OPENING_TAG.length + 1, endLabelIndex)
                        // Parse detail from the markdown link
                        hyperLink.detail = mdText.substring(endLabelIndex + 2, mdText.length - (CLOSING_TAG.length + 1))
                        // Check if detail is valid link
                        if (hyperLink.detail == null) {
                            hyperLink.detail = ""
                            break
                        } else if (hyperLink.detail!!.startsWith("http://")
                            || hyperLink.detail!!.startsWith("https://")
                        ) {
                            break
                        }
                    }
                    startFound = false
                    // Jump characters
                    position += (CLOSING_TAG.length - 1)
                }
            }
            ++position
        }
        val validLinks = ArrayList<TextSpan>()
        // Validate parsed hyperlinks
        for (link in hyperLinks) {
            // Spans with an empty label or detail, or no valid range, are logged and left out.
            if (link.startIndex == -1
                || link.endIndex <= link.startIndex
                || TextUtils.isEmpty(link.label)
                || TextUtils.isEmpty(link.detail)
            ) {
                Log2.e(
                    TAG,
                    ErrorCode.ERR_00000149,
                    "Invalid markdown hyperlink format."
                )
            } else {
                validLinks.add(link)
            }
        }

        return validLinks
    }

    /**
     * Replaces hyperlinks in the given input text with their labels.
     *
     * @param message The input text containing markdown-like links.
     * @return The modified text with hyperlinks replaced by their labels.
     */
    @JvmStatic
    fun replaceHyperlinks(message: String): String {
        // Get all the TextSpans
        val hyperLinks = parseHyperlinks(message)
        // Create StringBuilder to hold the final result
        val stringBuilder = StringBuilder()
        var searchHyperlinksIndex = 0
        var hyperlinkIndex: Int
        var i = 0
        // Spans come back in text order without overlap, so each copies the text before it and
        // then its label, and "x #md#[ab](cd)#/md# y" becomes "x ab y".
        while (i < message.length) {
            if (searchHyperlinksIndex >= hyperLinks.size) {
                stringBuilder.append(message.substring(i))
                break
            }
            val xRayItem = hyperLinks[searchHyperlinksIndex]
            // Write to stringBuilder until startIndex
            hyperlinkIndex = xRayItem.startIndex
            stringBuilder.append(message.substring(i, hyperlinkIndex))
            // Write to stringBuilder label
            stringBuilder.append(xRayItem.label)
            ++searchHyperlinksIndex
            i = xRayItem.endIndex
        }
        return stringBuilder.toString()
    }
}
