/*
 * Packs three unrelated actions into one callback, chosen by kind: 0 records a click and opens
 * ContactActivity, 1 returns the input method service for the host view, and any other value sets
 * a Boolean state to false. target must have the type that matches kind, or the cast throws
 * ClassCastException.
 */
package app.dashboard2

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import com.orange.care.core.ui.contact.ContactActivity
import state2.InputViewHost

class ContactNavLambda(val target: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val ctx = target as Context
                ClickBinder.trackClick("Aide et contact")
                ctx.startActivity(Intent(ctx, ContactActivity::class.java))
                return Unit
            }
            1 -> {
                val ctx = (target as InputViewHost).view.context
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                val ref = ctx.getSystemService("input_method")
                return ref as InputMethodManager
            }
            else -> {
                (target as MutableState<Boolean>).value = false
                return Unit
            }
        }
    }
}
