/*
 * Holds the navigation arguments of a sign-in loader screen, two optional strings read back from a
 * Bundle. Calling fromBundle delegates to parseBundle, and a missing key yields null.
 */
package com.orange.authentication.manager

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignInScreenLoaderFragmentArgs (
    val login : String?,
    val identityId : String?
) : NavArgs {


    companion object SignInScreenLoaderFragmentArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignInScreenLoaderFragmentArgs = parseBundle(bundle)

        fun parseBundle(bundle: Bundle): SignInScreenLoaderFragmentArgs {
            // Sets the class loader before any read, so that values unparcelled from the bundle
            // resolve against this module's classes.
            bundle.classLoader = SignInScreenLoaderFragmentArgs::class.java.classLoader
            // A key that is absent and a key stored with a null value both give null.
            val newLogin = if (bundle.containsKey("login"))  bundle.getString("login") else null
            val newIdentityId = if (bundle.containsKey("identityId"))  bundle.getString("identityId") else null
            return SignInScreenLoaderFragmentArgs(
                newLogin,
                newIdentityId
            )
        }
    }
}
