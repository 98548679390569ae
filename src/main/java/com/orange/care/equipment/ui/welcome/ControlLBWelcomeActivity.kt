/*
 * Shows ControlLbWelcomeFragment. Pressing back runs the normal back handling and then opens the
 * equipment dashboard built from the cid extra, while toolbar navigation clicks go to
 * WelcomeClickListener.
 */
package com.orange.care.equipment.ui.welcome

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.installation.ControlLbWelcomeFragment
import app.installation.WelcomeClickListener
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkCatalog

/**
 * Main activity for demign control elbedex feature
 */
internal class ControlLBWelcomeActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there is no toolbar, no navigation listener is set.
        toolbar?.setNavigationOnClickListener(WelcomeClickListener(this))
    }

    override fun onCreatePane(): Fragment {
        return ControlLbWelcomeFragment()
    }

    override fun onBackPressed() {
        // Base back handling runs first, then the dashboard activity is started.
        super.onBackPressed()
        openEquipmentPage()
    }

    fun openEquipmentPage() {
        val links2 = ArrayList<Link>()
        links2.add(
            LinkCatalog.createLink(
                "equipement/" + intent.extras?.getString("cid") + "/11001"
            )
        )
        val dashBoardIntent =
            (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory)
                .dashboardWithLinks(this, links2)
        startActivity(dashBoardIntent)
    }

    companion object {
        const val INDEX_DEFAULT = 0
    }
}
