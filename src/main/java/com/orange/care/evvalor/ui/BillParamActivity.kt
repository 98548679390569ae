/*
 * Hosts BillParamsFragment as the pane of a BottomNavFragActivity; once the base onCreate has run,
 * it selects tab index 0 and calls setHomeAsBackAction.
 */
package com.orange.care.evvalor.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.billdetail.BillParamsFragment
import com.orange.care.core.ui.BottomNavFragActivity

class BillParamActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(0)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment = BillParamsFragment()
}
