/*
 * Navigation arguments for a forgotten-password WebView screen, rebuilt from a Bundle. Missing
 * keys fall back to null for the strings and true for showCloseIcon.
 */
package com.orange.authentication.manager

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewForgottenPasswordArgs(
    val url: String?,
    val login: String?,
    val showCloseIcon: Boolean = true
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewForgottenPasswordArgs {
            // The class loader is set on the bundle before any value is read.
            bundle.classLoader = WebViewForgottenPasswordArgs::class.java.classLoader

            // An absent key gives null; a key stored with a null value also gives null.
            val url = if (bundle.containsKey("url")) {
                bundle.getString("url")
            } else {
                null
            }

            val login = if (bundle.containsKey("login")) {
                bundle.getString("login")
            } else {
                null
            }

            // An absent key defaults to true, matching the constructor default; a stored false is
            // kept.
            val showCloseIcon = if (bundle.containsKey("showCloseIcon")) {
                bundle.getBoolean("showCloseIcon")
            } else {
                true
            }

            return WebViewForgottenPasswordArgs(
                url = url,
                login = login,
                showCloseIcon = showCloseIcon
            )
        }
    }
}
