/*
 * Single-pane screen that shows ChangeCountriesFragment.
 */
package com.orange.care.o2.ui.o2.nortario

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.nortario.handlers.ChangeCountriesFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

class O2NortaRioChangeCountriesActivity : SinglePaneActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same title as the NortaRio search and result screens.
        setTitle(R.string.o2_nortario_search_title)
    }

    /**
     * A new fragment instance is returned on every call.
     */
    override fun onCreatePane(): Fragment = ChangeCountriesFragment()

}
