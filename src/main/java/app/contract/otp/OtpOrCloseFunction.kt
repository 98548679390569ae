package app.contract.otp

import android.view.View
import com.orange.care.compref.ui.consent.ConsentInstantPartnerActivity

/**
 * Kind 1: ConsentInstantPartnerActivity's "later" text, shown after a failed answer, closes the screen
 * as its close button does (no answer is sent).
 */
class OtpOrCloseFunction(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> (target as ConsentInstantPartnerActivity).onClose(v)
        }
    }
}
