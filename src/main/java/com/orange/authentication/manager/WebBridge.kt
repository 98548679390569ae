/*
 * Lets JavaScript in a WebView call ignore, which passes onIgnoreButtonClick to runIfAdded with
 * the fragment; the message text is never read.
 */
package com.orange.authentication.manager

import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment

internal class WebBridge(
    private val fragment: Fragment,
    val onIgnoreButtonClick: () -> Unit
) {
    @JavascriptInterface
    fun ignore(message: String) {
        runIfAdded(fragment) {
            onIgnoreButtonClick.invoke()
        }
    }
}
