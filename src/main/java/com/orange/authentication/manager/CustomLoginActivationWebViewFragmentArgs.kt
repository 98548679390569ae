/*
 * Holds the arguments for a web-view screen: a URL, a login and whether to show a close icon.
 * fromBundle rebuilds them from a Bundle, requiring non-null "url" and "login" strings and
 * defaulting showCloseIcon to true when its key is absent. A missing or null required value throws
 * IllegalArgumentException.
 */
package com.orange.authentication.manager

import android.os.Bundle
import androidx.navigation.NavArgs

data class CustomLoginActivationWebViewFragmentArgs(
    val url: String,
    val login : String,
    val showCloseIcon: Boolean,
) : NavArgs {

    companion object {
        @Suppress("UNUSED_PARAMETER", "unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomLoginActivationWebViewFragmentArgs {
            // Sets this class's loader on the Bundle before any value is read from it.
            bundle.setClassLoader(CustomLoginActivationWebViewFragmentArgs::class.java.classLoader)
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __showCloseIcon : Boolean
            // Only the key's presence matters, so an explicit false is kept and only a missing key
            // gives true.
            if (bundle.containsKey("showCloseIcon")) {
                __showCloseIcon = bundle.getBoolean("showCloseIcon")
            } else {
                __showCloseIcon = true
            }
            val __login : String?
            if (bundle.containsKey("login")) {
                __login = bundle.getString("login")
                if (__login == null) {
                    throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
            }
            // The values are read as url, showCloseIcon, login, but the constructor takes them as
            // url, login, showCloseIcon.
            return CustomLoginActivationWebViewFragmentArgs(__url, __login, __showCloseIcon)        }
    }
}
