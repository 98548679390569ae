/*
 * Small helpers that title-case a string's first character, switch a view between GONE and
 * VISIBLE, test for null or empty text, and parse HTML into Spanned in legacy mode.
 */
package app.util5

import android.text.Html
import android.text.Spanned
import android.view.View

fun String.capitalize(): String {
    return if (isNotEmpty()) {
        val firstLetter = this[0].titlecase()
        firstLetter + substring(1)
    } else {
        this
    }
}

fun View.hide() {
    visibility = View.GONE
}

fun CharSequence?.isNotEmpty(): Boolean {
    return !(this == null || length == 0)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun String.toSpanned(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}
