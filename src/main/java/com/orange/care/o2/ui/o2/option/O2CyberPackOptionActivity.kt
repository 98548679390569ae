package com.orange.care.o2.ui.o2.option

import androidx.fragment.app.Fragment
import app.home.nav.OfferFragment
import com.orange.care.core.ui.BottomNavFragActivity

class O2CyberPackOptionActivity : BottomNavFragActivity() {
    /**
     * Uses app.home.nav.OfferFragment (the option detail), a different class from the home
     * screen's app.valrerex.OfferFragment.
     */
    override fun onCreatePane(): Fragment = OfferFragment()
}
