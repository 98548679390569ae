/*
 * Builds the navigation request that leads from the password screen to the lost-password screen.
 * The companion's factory fills in the defaults, and the returned action pairs a fixed action id
 * with a bundle holding its three values.
 */
package com.orange.authentication.manager.password.signin

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

abstract class PasswordFragmentDirections private constructor() {
    companion object {
        fun actionToLostFragment(
            url: String? = null,
            login: String? = null,
            showCloseIcon: Boolean = true
        ): NavDirections {
            return ActionPasswordFragmentToLostFragment(url, login, showCloseIcon)
        }
    }

    data class ActionPasswordFragmentToLostFragment(
        private val url: String?,
        private val login: String?,
        private val showCloseIcon: Boolean,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_password_fragment_to_lost_fragment
        override val arguments: Bundle
            get() {
                // A fresh bundle is built on every read of arguments. The keys must match the
                // argument names the destination reads, and a null url or login is put into the
                // bundle as null rather than left out.
                return Bundle().apply {
                    putString("url", this@ActionPasswordFragmentToLostFragment.url)
                    putString("login", this@ActionPasswordFragmentToLostFragment.login)
                    putBoolean("showCloseIcon", this@ActionPasswordFragmentToLostFragment.showCloseIcon)
                }
            }
    }
}
