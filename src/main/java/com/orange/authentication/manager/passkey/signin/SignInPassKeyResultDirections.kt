/*
 * Builds the argument-free NavDirections for one navigation action; the private constructor leaves
 * only the companion factory usable.
 */
package com.orange.authentication.manager.passkey.signin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

internal abstract class SignInPassKeyResultDirections private constructor() {
  companion object {
    fun actionToDeportedSignInPasskey(): NavDirections = ActionOnlyNavDirections(R.id.action_authentication_passkey_fragment_to_authentication_deported_sign_in_passkey)
  }
}
