/*
 * Span that offers its url to a StringMatcher on click and, only when the matcher returns false,
 * opens it with an ACTION_VIEW intent.
 */
package app.links

import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.style.ClickableSpan
import android.view.View
import app.common.Log2

class UrlSpan(val url: String, private val listener: StringMatcher) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The listener may handle the link itself; otherwise it is opened with a VIEW intent
        if (listener.matches(url).not()) {
            // An unparsable url gives a null data Uri, and any failure to start the activity is
            // caught and logged.
            val uri = runCatching { Uri.parse(url) }.getOrNull()
            val context = widget.context

            try {
                context.startActivity(
                        Intent(Intent.ACTION_VIEW, uri).apply {
                            putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
                        }
                )
            } catch (e: Throwable) {
                Log2.e("LPUrlSpan", null, "Failed to navigate to link: $url", e)
            }
        }
    }
}
