/*
 * Holds the navigation arguments for a web view screen: a required url and a showCloseIcon flag.
 * fromBundle builds them from a Bundle. It defaults showCloseIcon to true when the key is absent
 * and throws IllegalArgumentException when url is missing or null. equals, hashCode and toString
 * all work on both fields.
 */
package com.orange.authentication.manager

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

class WebViewResetMobileConnectArgs(
    val url: String,
    private val showCloseIcon: Boolean
): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewResetMobileConnectArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.setClassLoader(WebViewResetMobileConnectArgs::class.java.classLoader)
            val _arg_showCloseIcon: Boolean
            if (bundle.containsKey("showCloseIcon")) {
                _arg_showCloseIcon = bundle.getBoolean("showCloseIcon")
            } else {
                // A missing key falls back to true, so the close icon shows unless the bundle
                // turns it off.
                _arg_showCloseIcon = true
            }
            val _arg_url : String
            if (bundle.containsKey("url")) {
                val __arg_url = bundle.getString("url")
                // A url key that is present but holds null is rejected just like a missing key, so
                // url is never null.
                if (__arg_url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                } else {
                    _arg_url = __arg_url
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            return WebViewResetMobileConnectArgs(_arg_url ,_arg_showCloseIcon )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is WebViewResetMobileConnectArgs) { return false }
        if (this.url != other.url) { return false }
        if (this.showCloseIcon != other.showCloseIcon) { return false }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Combines the two fields with multiplier 31, giving 31 * url.hashCode() +
        // showCloseIcon.hashCode(). This matches equals, which compares the same two fields.
        result = 31 * result + url.hashCode()
        result = 31 * result + showCloseIcon.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebViewResetMobileConnectArgs(url=" + url + ", showCloseIcon=" + showCloseIcon + ")"
    }
}
