/*
 * NortaRio search screen: shows O2NortaRioSearchFragment as its pane, under the shared search
 * title.
 */
package com.orange.care.o2.ui.o2.nortario

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

class O2NortaRioSearchActivity : BottomNavFragActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.o2_nortario_search_title)
    }

    override fun onResume() {
        // Tab 0 is selected again on every resume, the same as on the result screen.
        setTabItemSelected(0)
        super.onResume()
    }

    override fun onCreatePane(): Fragment = O2NortaRioSearchFragment()
}
