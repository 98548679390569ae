/*
 * Holds the settings for opening a web page (address, title, context, messaging flag, display size
 * and mode, and a few flags), which can be decoded by kotlinx.serialization and also passed
 * through Java serialization.
 */
package com.orange.care.app.data.common.link

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Webview(
    var url: String? = null,
    var title: String? = null,
    @SerialName("context")
    var helpmeContext: String? = null,
    @SerialName("isMessaging")
    var messaging: Boolean? = false,
    var displaySize: DisplaySize? = DisplaySize.simple,
    var displayMode: DisplayMode? = DisplayMode.simple,

    var cid: String? = null,
    var isSecured: Boolean = false,
    var isAtolWebView: Boolean = false,

    var titleContentDescription: String? = null
) : java.io.Serializable {

    /**
     * Enum constants are serialized by their names, so renaming one changes the accepted values.
     */
    enum class DisplaySize {
        simple, fullScreen
    }

    enum class DisplayMode {
        simple, alert
    }

    // Copies every field except titleContentDescription, which is reset to its default
    fun copy(): Webview {
        // Arguments are positional in constructor order, so a new constructor field must be added
        // here or the copy drops it.
        return Webview(
            url,
            title,
            helpmeContext,
            messaging,
            displaySize,
            displayMode,
            cid,
            isSecured,
            isAtolWebView
        )
    }

    companion object {

        val TAG = "Webview"

    }
}
