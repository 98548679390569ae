/*
 * Returns a new UnsubscribeHomeFragment whenever SinglePaneActivity asks for its pane; everything
 * else is inherited unchanged.
 */
package com.orange.care.evvalor.ui

import androidx.fragment.app.Fragment
import app.billdetail.UnsubscribeHomeFragment
import com.orange.care.core.ui.SinglePaneActivity

class BillUnSubscribeHomeActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = UnsubscribeHomeFragment()
}
