/*
 * Wraps two click behaviours as one-argument functions selected by kind. Kind 0 clears focus
 * through a FocusManager. Every other kind logs an analytics click on a DisconnectWifiFragment,
 * then opens the system Wi-Fi settings.
 */
package com.orange.ob1.compose.components

import android.content.Intent
import androidx.compose.ui.focus.FocusManager
import app.evsaza.DisconnectWifiFragment
import app.diagnostics.EvsaZaViewModel

class WifiSettingsClickAction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Keyboard "done": p1 is the keyboard action scope.
                (target as FocusManager).clearFocus()
                return Unit
            }
            else -> {
                // Neither branch reads p1, so the fragment alone supplies the status and the
                // context for the launch.
                val fr = target as DisconnectWifiFragment

                // Only WARNING gets the keep-connected labels. Every other status gets the
                // disconnect labels.
                when (fr.evsaZaViewModel.status) {
                    EvsaZaViewModel.WifiWanStatus.WARNING -> fr.trackClick("pas_deconnecter_wifi_wan_ko_elbedex", "aller_parametres_pas_deconnecter_wifi_wan_ko_elbedex")
                    else -> fr.trackClick("deconnecter_wifi_wan_ko_elbedex", "aller_parametres_deconnecter_wifi_wan_ko_elbedex")
                }

                // Settings open only after tracking, so the click is logged before the launch.
                fr.startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))

                return Unit
            }
        }
    }
}
