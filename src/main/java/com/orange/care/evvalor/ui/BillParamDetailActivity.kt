/*
 * Gives SinglePaneActivity a new BillDetailFragment each time the pane is requested; nothing else
 * is overridden.
 */
package com.orange.care.evvalor.ui

import androidx.fragment.app.Fragment
import app.billdetail.BillDetailFragment
import com.orange.care.core.ui.SinglePaneActivity

class BillParamDetailActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = BillDetailFragment()
}
