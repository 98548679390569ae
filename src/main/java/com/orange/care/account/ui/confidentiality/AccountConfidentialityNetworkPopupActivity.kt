/*
 * Shows the confidentiality network popup fragment as the single pane. The network title is set
 * after super.onResume, so it is applied again on each return to the screen.
 */
package com.orange.care.account.ui.confidentiality

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import app.account.confidentiality.ConfidentialityNetworkPopupFragment

/**
 * To display Account confidentiality network popup screen
 */

class AccountConfidentialityNetworkPopupActivity : SinglePaneActivity() {
    override fun onCreatePane(): Fragment = ConfidentialityNetworkPopupFragment()
    override fun onResume() {
        super.onResume()
        setTitle(R.string.confidentiality_network_title)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
