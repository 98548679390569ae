/*
 * Makes Linkify use the whole matched text as the link target and ignore the url argument.
 */
package app.linkify

import android.text.util.Linkify
import java.util.regex.Matcher

class UrlTransformFilter : Linkify.TransformFilter {
    override fun transformUrl(match: Matcher, url: String?): String {
        return match.group()
    }
}
