package com.orange.ob1.compose.components

import android.content.Intent
import app.textfield.d2_2
import u1.n_2
import app.evsaza.DisconnectWifiFragment
import app.diagnostics.EvsaZaViewModel

/**
 * One class serves two click handlers chosen by kind. A target or argument of another type throws
 * ClassCastException. Every kind except 0 expects a DisconnectWifiFragment.
 */
class WifiSettingsClickAction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return onKeyboardDoneClearFocus(target as n_2, p1 as d2_2)
            }
            else -> {
                val fr = target as DisconnectWifiFragment

                // Only WARNING gets the keep-connected labels. Every other status gets the
                // disconnect labels.
                when (fr.evsaZaViewModel.status) {
                    EvsaZaViewModel.WifiWanStatus.WARNING -> fr.trackClick("pas_deconnecter_wifi_wan_ko_elbedex", "aller_parametres_pas_deconnecter_wifi_wan_ko_elbedex")
                    else -> fr.trackClick("deconnecter_wifi_wan_ko_elbedex", "aller_parametres_deconnecter_wifi_wan_ko_elbedex")
                }

                // The click is tracked before leaving for the system Wi-Fi settings.
                fr.startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))

                return Unit
            }
        }
    }
}
