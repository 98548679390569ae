package app.appointment.booking

import androidx.compose.runtime.a2_2
import app.textfield.ComposeViewFactory

/**
 * Kind 0 finishes the owner's activity and returns Unit. Other kinds build a ComposeViewFactory
 * from owner.
 */
class FragmentActionCallback(val owner: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            (owner as VimFragment).run {
                requireActivity().finish()
            }
            Unit
        }
        else -> ComposeViewFactory(owner as a2_2)
    }
}
