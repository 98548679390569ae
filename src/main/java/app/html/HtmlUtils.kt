/*
 * Converts an HTML fragment into a SpannableString for Android text views. List tags are first
 * renamed to custom tag names, so Html.fromHtml hands them to ListTagHandler as unknown tags. If
 * parsing throws, the error is logged and the raw text is kept.
 */
@file:JvmName("HtmlUtils")

package app.html

import android.text.Html
import android.text.SpannableString
import api.markers.ListTagHandler
import app.common.Log2
import regex.RegexUtils

fun String.fromHtml(): SpannableString {
    // Wrap the text in a div element
    var newHtml = "<div>$this</div>"
    // Every pattern ignores case, and the opening-tag patterns also swallow any attributes, so <UL
    // class="x"> becomes <unordered>.
    newHtml = RegexUtils.replaceAll(UListRegex, newHtml, "<unordered>")
    newHtml = RegexUtils.replaceAll(UListEndRegex, newHtml, "</unordered>")
    newHtml = RegexUtils.replaceAll(OListRegex, newHtml, "<ordered>")
    newHtml = RegexUtils.replaceAll(OListEndRegex, newHtml, "</ordered>")
    newHtml = RegexUtils.replaceAll(ListItemPrefixRegex, newHtml, "<listitem>")
    newHtml = RegexUtils.replaceAll(ListItemPostfixRegex, newHtml, "</listitem>")

    val styledString: CharSequence =
        try {
            Html.fromHtml(newHtml, Html.FROM_HTML_MODE_COMPACT, null, ListTagHandler())
        } catch (e: Throwable) {
            Log2.e("HtmlUtils", null, "Error occurred while converting raw html to styled string", e)
            // Falls back to the unstyled input so the caller still gets text.
            this
        }

    Log2.d("HtmlUtils", "Styled string $styledString")

    return SpannableString(styledString)
}

private const val UListRegex = "(?i)<ul[^>]*>"
private const val UListEndRegex = "(?i)</ul>"
private const val OListRegex = "(?i)<ol[^>]*>"
private const val OListEndRegex = "(?i)</ol>"
private const val ListItemPrefixRegex = "(?i)<li[^>]*>"
private const val ListItemPostfixRegex = "(?i)</li>"
