/*
 * Builds typed navigation directions from the first-connection screen to the lost screen, packing
 * the three arguments into a Bundle under fixed keys. Only the companion factory creates
 * directions, because the outer constructor is private.
 */
package com.orange.authentication.manager.firstconnection

import android.os.Bundle
import com.orange.authentication.manager.R
import androidx.navigation.NavDirections

class FirstConnectionFragmentDirections private constructor() {
  data class ActionFirstconnectionFragmentToLostFragment(
    public val url: String?,
    public val login: String?,
    public val showCloseIcon: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_firstconnection_fragment_to_lost_fragment

    /**
     * A new Bundle is built on each read, with null url or login stored as null strings.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("login", this.login)
        result.putBoolean("showCloseIcon", this.showCloseIcon)
        return result
      }
  }

  public companion object {
    /**
     * Called with no arguments, it yields null url and login and showCloseIcon true.
     */
    public fun toLostFragment(
      url: String? = null,
      login: String? = null,
      showCloseIcon: Boolean = true,
    ): NavDirections = ActionFirstconnectionFragmentToLostFragment(url, login, showCloseIcon)
  }
}
