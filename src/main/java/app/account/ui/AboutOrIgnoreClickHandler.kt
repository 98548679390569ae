/*
 * Handles a click for one of two host fragments, chosen by kind. Kind 0 treats the fragment as a
 * ProfileFragment, records an event and opens the about screen. Any other value treats it as a
 * ConnectWifiFragment, records the skip click, sets the location to ANYWHERE and opens the
 * report-nothing diagnostic screen.
 */
package app.account.ui

import analytics4.AnalyticsTracker
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.about.ui.AboutFragmentActivity
import app.evsaza.ConnectWifiFragment

class AboutOrIgnoreClickHandler(
    private val fragment: Fragment,
    private val kind: Int
) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        when (kind) {
            0 -> {
                // The cast throws if kind 0 is paired with any other fragment type, so kind must
                // match the fragment passed in.
                val profileFragment = fragment as ProfileFragment
                AnalyticsTracker.trackEvent(496, "votre_application",
                    "a_propos", "hp_compte", "a_propos", null, null, null)
                profileFragment.startActivity(
                    Intent(profileFragment.context, AboutFragmentActivity::class.java))
            }
            else -> {
                val connectWifiFragment = fragment as ConnectWifiFragment
                connectWifiFragment.trackClick("pas_connecter_wifi_wan_ko_elbedex", "ignorer_etape_pas_connecter_wifi_wan_ko_elbedex")
                connectWifiFragment.evsaZaViewModel.setLocation("ANYWHERE")
                connectWifiFragment.openDiagnosticScreen("screen_id_wan_ko_report_nothing")
            }
        }
    }
}
