/*
 * Supplies a fresh BillNotifFragment as the only pane of SinglePaneActivity, adding no behaviour
 * of its own.
 */
package com.orange.care.evvalor.ui

import androidx.fragment.app.Fragment
import app.billdetail.BillNotifFragment
import com.orange.care.core.ui.SinglePaneActivity

class BillParamNotifActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = BillNotifFragment()
}
