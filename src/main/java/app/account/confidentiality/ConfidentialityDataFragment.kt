/*
 * Screen that inflates its layout once and wires the modify button to the system app-settings page
 * and the close button to finishing the activity, then reveals the content.
 */
package app.account.confidentiality

import android.widget.TextView
import app.util5.ClickBinder
import com.orange.care.core.ui.FragmentHost
import com.orange.mysosh.R

class ConfidentialityDataFragment : FragmentHost() {

    override fun onResume() {
        super.onResume()
        // Later resumes keep the view already built, so the listeners are bound only once.
        if (contentView != null) {
            return
        }

        setContentView(R.layout.account_confidentiality_data_fragment)

        contentView?.findViewById<TextView>(R.id.account_confidentiality_data_bt_modify)?.apply {
            ClickBinder.bind(this, ModifyPrivacyClickListener(this@ConfidentialityDataFragment, this))
        }

        val closeButton = contentView?.findViewById<android.widget.Button>(R.id.account_confidentiality_network_popup_fragment_bt_close)
        if (closeButton != null) {
            ClickBinder.bind(closeButton, CloseOrBackClickListener(this, 0))
        }


        setContentShown(true, true)

    }

}
