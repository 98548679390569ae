package com.orange.authentication.manager

/**
 * What MobileConnectFragment asks of the parent fragment that hosts it: the sign-in and the
 * confirmation Mobile Connect screens.
 */
interface MobileConnectFragmentListener {
    /** "Mobile Connect lost" was chosen. */
    fun onLostMobileConnectClicked()

    /** The code-confirmation (unblock) link was chosen. */
    fun onCodeConfirmKey()

    /** Sign in with the password instead; only the sign-in screen offers it. */
    fun onPasswordKeyClicked() {
    }
}
