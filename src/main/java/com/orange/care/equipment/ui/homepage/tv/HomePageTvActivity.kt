package com.orange.care.equipment.ui.homepage.tv

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.dashboard3.TvDashboardFragment
import com.orange.care.core.ui.BottomNavFragActivity

/**
 * The TV home page of a contract (tv/:cid/accueil); the contract id extra becomes the fragment's
 * argument.
 */
class HomePageTvActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(INDEX_DEFAULT)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return TvDashboardFragment()
    }

    companion object {

        private const val INDEX_DEFAULT = 0
    }
}
