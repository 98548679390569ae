/*
 * Hosts one pane of the evsaza flow and picks its fragment from a screen id kept in
 * EvsaZaViewModel. On first creation the id comes from the key_screen_id intent extra, or the root
 * screen if the extra is missing; later creations reuse the id from the ViewModel. Connectivity
 * changes are passed to the pane, the search menu item is hidden and the patience indicator is
 * always hidden.
 */
package com.orange.care.equipment.ui.evsaza

import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.diagnostics.EvsaZaViewModel
import app.evsaza.ConnectWifiFragment
import app.evsaza.DisconnectWifiFragment
import app.evsaza.EvsazaAutodiagProcessFragment
import app.evsaza.EvsaZaAskHomeFragment
import app.evsaza.EvsaZaBaseFragment
import app.evsaza.EvsaZaReportFragment
import app.evsaza.EvsaZaRootFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

class EvsaZaActivity : SinglePaneActivity() {

    /**
     * A pane that is not a EvsaZaBaseFragment ignores the change.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        // Forward to the current pane
        (pane as? EvsaZaBaseFragment)?.onConnectionChecked(isConnected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The intent is read only while the ViewModel holds no id, so a recreated activity keeps
        // the screen it already showed.
        if (viewModel.screenId == null) {
            viewModel.screenId =
                intent.getStringExtra("key_screen_id") ?: "screen_id_wan_ko_root"
        }
        super.onCreate(savedInstanceState)
        setTitle(R.string.wan_ko_title)
        setupBackNavigation()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Disable search action
        val superReturn = super.onCreateOptionsMenu(menu)
        // When the menu has a search item, it is hidden and disabled; either way the base class
        // result is returned.
        menu.findItem(R.id.menu_search)?.apply {
            isVisible = false
        }?.isEnabled = false
        return superReturn
    }

    override fun onCreatePane(): Fragment {
        // Example: screen_id_wan_ko_report_nothing gives EvsaZaReportFragment, as do the other
        // three report ids; a null id or one not listed falls back to the root fragment.
        return when (viewModel.screenId) {
            "screen_id_wan_ko_report_corrected",
            "screen_id_wan_ko_report_nothing",
            "screen_id_wan_ko_report_no_problemo",
            "screen_id_wan_ko_report_no_access" -> EvsaZaReportFragment()
            "screen_id_wan_ko_root" -> EvsaZaRootFragment()
            "screen_id_wan_ko_ask_home" -> EvsaZaAskHomeFragment()
            "screen_id_wan_ko_03" -> ConnectWifiFragment()
            "screen_id_wan_ko_autodiag_process" -> EvsazaAutodiagProcessFragment()
            "screen_id_wan_ko_disconnect_wifi" -> DisconnectWifiFragment()
            else -> EvsaZaRootFragment()
        }
    }

    override fun setPatienceVisible(visible: Boolean) {
        // never show patience dialog
        super.setPatienceVisible(false)
    }

    /**
     * Created lazily by viewModels() when onCreate first reads screenId, and kept across
     * configuration changes.
     */
    private val viewModel: EvsaZaViewModel by viewModels()

    companion object {
        private const val INDEX_DEFAULT = 0
    }
}
