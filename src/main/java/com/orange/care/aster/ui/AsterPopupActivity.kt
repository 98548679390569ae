/*
 * Single-pane activity that shows an AsterPopupFragment and sets the popup title.
 */
package com.orange.care.aster.ui

import androidx.fragment.app.Fragment
import aster.ui.AsterPopupFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

class AsterPopupActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        return AsterPopupFragment()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the title is set again each time the activity returns to
        // the foreground.
        setTitle(R.string.aster_popup_title)
    }
}
