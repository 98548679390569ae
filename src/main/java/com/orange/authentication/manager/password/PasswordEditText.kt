package com.orange.authentication.manager.password

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.google.android.material.textfield.TextInputEditText

/**
 * The password field of the password screens. Released hardware keys go to the key-code listener
 * first; a key it handles is not passed on to the field.
 */
class PasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    private var keyCodeListeners: ((Int) -> Boolean)? = null

    /** [listeners] gets each released key code and returns true when it handled the key. */
    fun setKeyCodeListeners(listeners: (Int) -> Boolean) {
        keyCodeListeners = listeners
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return keyCodeListeners?.invoke(keyCode) == true || super.onKeyUp(keyCode, event)
    }
}
