/*
 * Carries the navigation arguments of a passkey rescue web view: target URL, login and close-icon
 * visibility. fromBundle reads them back from a Bundle with the same rules as the custom login
 * args. The "url" and "login" keys must hold non-null strings or IllegalArgumentException is
 * thrown, and an absent "showCloseIcon" key means true.
 */
package com.orange.authentication.manager

import android.os.Bundle
import androidx.navigation.NavArgs

data class PasskeyRescueWebViewFragmentArgs(
    val url: String,
    val login: String,
    val showCloseIcon: Boolean,
) : NavArgs {

    companion object {

        @Suppress("UNUSED_PARAMETER", "unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): PasskeyRescueWebViewFragmentArgs {
            // The class loader is set before reading, so the Bundle uses this class's loader if it
            // has to unparcel.
            bundle.setClassLoader(PasskeyRescueWebViewFragmentArgs::class.java.classLoader)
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
            // A stored false stays false; the default true applies only when the key is missing.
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
            // The constructor order (url, login, showCloseIcon) differs from the order the values
            // were read in.
            return PasskeyRescueWebViewFragmentArgs(__url, __login, __showCloseIcon)
        }
    }
}
