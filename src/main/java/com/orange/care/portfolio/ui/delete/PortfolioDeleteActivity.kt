/*
 * Shows a PortfolioItemDeleteFragment in a single pane and, when reportResult is true at stop
 * time, sets result code 99.
 */
package com.orange.care.portfolio.ui.delete

import android.content.Intent
import androidx.fragment.app.Fragment
import app.portfolio.delete.PortfolioItemDeleteFragment
import com.orange.care.core.ui.SinglePaneActivity

class PortfolioDeleteActivity : SinglePaneActivity() {

    /**
     * Nothing in this class sets it to true.
     */
    var reportResult = false

    override fun onCreatePane(): Fragment? = PortfolioItemDeleteFragment()

    override fun onStop() {
        super.onStop()
        if (reportResult) {
            setResult(99, Intent())
        }
    }
}
