/*
 * Retry tap that re-runs the fragment's onWifiToggled handler.
 */
package app.standby

import standby.WifiSettingsFragment
import android.view.View

class RetryClickListener(private val a: WifiSettingsFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        a.onWifiToggled()
    }
}
