/*
 * Hosts the transaction detail fragment in a single-pane activity with a fixed title. The
 * fragment's view model decides whether the loading indicator is shown.
 */
package com.orange.care.conso.ui.useractivity.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import app.cra.detail.CraDetailFragment

class UserActivityDetailCraActivity : SinglePaneActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.user_activity_detail_transaction_title)
    }

    override fun onCreatePane(): Fragment? = CraDetailFragment()

    /**
     * If the pane is not a CraDetailFragment, or it has no loading value, the requested value is
     * used as given. Otherwise a request to hide is ignored while loading is true.
     */
    override fun setPatienceVisible(visible: Boolean) {
        val fragment = pane
        val craFragment = fragment as? CraDetailFragment
        val vm = craFragment?.viewModel
        // The view model's loading state, when known, takes precedence over the requested value
        val showPatience = vm?.loading ?: visible

        super.setPatienceVisible(showPatience)
    }
}
