/*
 * Handles a back-button tap by sending an analytics event with the button label and the current
 * contract id, then calling backPressed on the host activity, which must be a BaseActivity for the
 * cast.
 */
package app.equipment.simunlock

import android.view.View
import android.widget.Button
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BaseActivity

class BackButtonClickListener(val button: Button, val fragment: SimUnlockFragment) : View.OnClickListener  {
    override fun onClick(view: View?) {
        AnalyticsTracker.track(432, "desimlockage_loggue", button.text.toString(), "desimlockage_loggue", "desimlockage_loggue", fragment.viewModel.contractId.value, null, null)
        (fragment.requireActivity() as BaseActivity).backPressed()
    }
}
