/*
 * Shows a popup screen whose content is built on its first resume: a "more" text that opens the
 * privacy link, and a close button that finishes the hosting activity through PopupClickAction
 * type 0.
 */
package app.account.confidentiality

import android.widget.Button
import android.widget.TextView
import app.util5.ClickBinder
import com.orange.care.core.ui.FragmentHost
import com.orange.mysosh.R

class ConfidentialityNetworkPopupFragment : FragmentHost() {

    override fun onResume() {
        super.onResume()
        // A null contentView means nothing was inflated yet, so the layout and click bindings are
        // set up only once across repeated resumes.
        if (contentView == null) {
            setContentView(R.layout.account_confidentiality_network_popup_fragment)
            val link = requireContext().getString(R.string.confidentiality_network_link)
            contentView?.findViewById<TextView>(R.id.account_confidentiality_network_popup_fragment_olb_more)
                    ?.let { ClickBinder.bind(it, PrivacyPolicyClickListener(this, link)::invoke) }
            contentView?.findViewById<Button>(R.id.account_confidentiality_network_popup_fragment_bt_close)
                    ?.let { ClickBinder.bind(it, PopupClickAction(this, 0)::invoke) }
            setContentShown(true, true)
        }
    }
}
