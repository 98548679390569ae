package app.contract.otp

import android.view.View
import androidx.fragment.app.Fragment

class SwitchClickListener(private val target: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 (the only kind built) requires an OtpChoiceFragment target.
        when (kind) {
            0 -> (target as OtpChoiceFragment).clientNumberBt.isChecked = true
        }
    }
}
