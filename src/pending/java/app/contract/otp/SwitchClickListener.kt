package app.contract.otp

import android.view.View
import androidx.fragment.app.Fragment
import io.didomi.sdk.lk_2

class SwitchClickListener(private val target: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 requires an OtpChoiceFragment target; any other kind casts it to lk_2 and throws
        // otherwise.
        when (kind) {
            0 -> (target as OtpChoiceFragment).clientNumberBt.isChecked = true
            else -> lk_2.F(target as lk_2, view)
        }
    }
}
