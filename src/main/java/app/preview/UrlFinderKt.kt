/*
 * Returns the first substring of text that matches a URL pattern, or null if nothing matches. The
 * pattern comes from the feature flag string when that string is non-blank and compiles. A missing
 * or blank flag, or one with invalid syntax, falls back to PatternsCompat.AUTOLINK_WEB_URL. The
 * regex is compiled again on every call.
 */
@file:JvmName("UrlFinderKt")

package app.preview

import com.orange.mysosh.R
import java.util.regex.PatternSyntaxException
import androidx.core.util.PatternsCompat
import config.FeatureFlags

fun findFirstUrl(text: String): String? {
    val match : MatchResult? =
        (FeatureFlags.getString(R.string.lp_bubble_url_links_regex)
            ?.run {
                if (isBlank()) {
                    return@run null
                }
                try {
                    return@run toRegex()
                }
                catch (ex: PatternSyntaxException) {
                    return@run PatternsCompat.AUTOLINK_WEB_URL.toRegex()
                }
            } ?: PatternsCompat.AUTOLINK_WEB_URL.toRegex()).find(text)
    return match?.value
}
