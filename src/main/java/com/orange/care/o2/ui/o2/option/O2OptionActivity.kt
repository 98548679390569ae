/*
 * Bottom-navigation activity whose content pane is a new OptionDetailFragment, created on each
 * onCreatePane call.
 */
package com.orange.care.o2.ui.o2.option

import androidx.fragment.app.Fragment
import app.home.nav.OptionDetailFragment
import com.orange.care.core.ui.BottomNavFragActivity

class O2OptionActivity : BottomNavFragActivity(){
    override fun onCreatePane(): Fragment {
        return OptionDetailFragment()
    }
}
