/*
 * Builds the NavDirections for the reset-code action. The URL and the close-icon flag are packed
 * into an argument Bundle that the destination reads by key.
 */
package com.orange.authentication.manager.mobileconnect.confirm

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

public class MobileConnectConfirmDirections private constructor() {
  public companion object {
    public fun actionResetMobileConnectCode(
      url: String,
      showCloseIcon: Boolean = true,
    ): NavDirections = ActionResetMobileConnectCode(url, showCloseIcon)

  }

  /**
   * As a data class, two actions with the same url and flag compare equal.
   */
  private data class ActionResetMobileConnectCode(
    private val url: String,
    private val showCloseIcon: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_reset_mobile_connect_code

    /**
     * Builds a new Bundle on each read. The keys must match the destination's declared argument
     * names.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showCloseIcon", this.showCloseIcon)
        result.putString("url", this.url)
        return result
      }
  }
}
