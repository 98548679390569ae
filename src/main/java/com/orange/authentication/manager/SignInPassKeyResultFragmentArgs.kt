/*
 * Holds the one navigation argument, a non-null string under the key errorSignInResult, and
 * rebuilds it from a Bundle.
 */
package com.orange.authentication.manager

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignInPassKeyResultFragmentArgs(
    val errorSignInResult : String

) : NavArgs {
    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignInPassKeyResultFragmentArgs {
            bundle.classLoader = SignInPassKeyResultFragmentArgs::class.java.classLoader

            // A missing key and a key stored with a null value both throw
            // IllegalArgumentException, each with its own message.
            val args = SignInPassKeyResultFragmentArgs(

                if (!bundle.containsKey("errorSignInResult")) {
                    throw IllegalArgumentException("Required argument \"errorSignInResult\" is missing and does not have an android:defaultValue")
                } else
                    bundle.getString("errorSignInResult")
                        ?: throw IllegalArgumentException("Argument \"errorSignInResult\" is marked as non-null but was passed a null value.")
            )

            return args
        }
    }
}
