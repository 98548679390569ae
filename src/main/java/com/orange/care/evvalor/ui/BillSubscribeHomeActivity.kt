/*
 * Returns a new ModifyElectronicBillFragment whenever SinglePaneActivity asks for its pane; the
 * rest comes from the base class.
 */
package com.orange.care.evvalor.ui

import androidx.fragment.app.Fragment
import app.billdetail.ModifyElectronicBillFragment
import com.orange.care.core.ui.SinglePaneActivity

class BillSubscribeHomeActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = ModifyElectronicBillFragment()
}
