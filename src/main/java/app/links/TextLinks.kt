/*
 * Cleans HTML out of message text and adds phone and URL link spans to it. cleanText turns raw
 * HTML into plain text and keeps its line breaks. addPhoneLinks and addUrlLinks use a regex from
 * string resources when it is non-empty, and a built-in pattern otherwise. hasUrlSpans and
 * getUrlList read the UrlSpan spans a TextView already holds.
 */
package app.links

import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.util.Linkify
import android.util.Patterns
import android.widget.TextView
import app.common.Log2
import app.encoding.ContentEncoder
import app.html.fromHtml
import app.linkify.BoundaryMatchFilter
import app.linkify.SecondaryBoundaryMatchFilter
import app.linkify.UrlTransformFilter
import androidx.core.text.util.LinkifyCompat
import patterns.UrlPattern
import com.orange.mysosh.R
import java.util.regex.Pattern

// Avoid to re-instantiate a new object on each call
private val phoneLinkFilter = BoundaryMatchFilter()
private val urlLinkFilter = SecondaryBoundaryMatchFilter()
private val linkTransform = UrlTransformFilter()

/**
 * Blank input is returned unchanged, and any exception is logged and the original string returned.
 */
fun String.cleanText(): String {
    if(isBlank()) return this
    // After parsing, double breaks and placeholder-break pairs each become a space plus a break,
    // and leftover placeholders become breaks. Whenever any break remains, the last character is
    // replaced by a space.
    try {
        // Line breaks are protected with a placeholder character while the HTML is parsed
        return ContentEncoder.encode(this.replace("\n", "\u2307")).fromHtml().toString()
                .replace("\n\n", " \n")
                .replace("\u2307\n", " \n")
                .replace("\u2307", "\n")
                .run { if (contains('\n')) substring(0, length-1)+" " else this }
    } catch (e: Throwable) {
        Log2.e("LPTextUtils", null, "Failed to parse content", e)
        return this
    }
}

fun TextView.hasUrlSpans(): Boolean =
        (text as? Spanned)?.run {
                    getSpans(0, length, UrlSpan::class.java)
                            ?.isNotEmpty()
                } ?: false

/**
 * Empty when the text is not Spanned, otherwise one url per UrlSpan.
 */
fun TextView.getUrlList() = (text as? Spanned)?.run {
                getSpans(0, length, UrlSpan::class.java)
                        .map(UrlSpan::url)
            } ?: emptyList()

fun addPhoneLinks(context: Context, string: SpannableString) {
    // A non-empty resource is compiled as the pattern, and Pattern.compile throws if it is not a
    // valid regex; matches get the tel: scheme.
    val customLinkMatcher = context.getString(R.string.lp_bubble_phone_links_regex)
    // The boundary match filter only applies to the default phone pattern
    val (pattern, matchFilter) = if (customLinkMatcher.isEmpty()) Patterns.PHONE to phoneLinkFilter
                                                else Pattern.compile(customLinkMatcher) to null
    // From Android P the platform Linkify is used; earlier versions call LinkifyCompat.addLinks with the same
    // pattern, scheme and filters.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Linkify.addLinks(string, pattern, "tel:", matchFilter, linkTransform)
    } else {
        LinkifyCompat.addLinks(string, pattern, "tel:", null, matchFilter, linkTransform)
    }
}

fun addUrlLinks(context: Context, string: SpannableString) {
    val customLinkMatcher = context.getString(R.string.lp_bubble_url_links_regex)
    if (customLinkMatcher.isEmpty()) {
        LinkifyCompat.addLinks(string, UrlPattern.URL_PATTERN, "http://", arrayOf("https://"), urlLinkFilter, linkTransform)
    } else {
        val pattern = Pattern.compile(customLinkMatcher)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Linkify.addLinks(string, pattern, null, urlLinkFilter, linkTransform)
        } else {
            LinkifyCompat.addLinks(string, pattern, null, null, urlLinkFilter, linkTransform)
        }
    }
}
