package app.textfield

import android.view.View
import confirm.ConfirmFragment

/**
 * Kind 2 (the only one used): the button of a ConfirmFragment closes the confirmation, as back does
 * once the fragment has set its activity's finishOnBack.
 */
class ClickCallback(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as ConfirmFragment).requireActivity().finish()
    }
}
