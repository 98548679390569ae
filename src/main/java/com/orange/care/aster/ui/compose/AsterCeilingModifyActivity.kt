/*
 * Single-pane activity that hosts an AsterCeilingFragment and sets the modify-ceiling title once,
 * at creation.
 */
package com.orange.care.aster.ui.compose

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.category.AsterCeilingFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

class AsterCeilingModifyActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate returns, so the base activity's own setup has finished
        // before the title is applied.
        setTitle(getString(R.string.aster_modify_ceiling_title))
    }

    override fun onCreatePane(): Fragment {
        return AsterCeilingFragment()
    }
}
