package com.orange.authentication.manager.password

import android.view.KeyEvent

/**
 * Key codes of the password field of [fragment]: the enter keys of a hardware keyboard or remote
 * submit the password, as the keyboard's action button does.
 */
internal class PasswordCallbacks(private val fragment: PasswordFragment) : (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
            fragment.submitPassword()
            true
        }
        else -> false
    }
}
