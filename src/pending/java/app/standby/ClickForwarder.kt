/*
 * Click callback that forwards each click to the fragment's onWifiToggled handler.
 */
package app.standby

import android.view.View

class ClickForwarder(val owner: WifiSettingsFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        owner.onWifiToggled()
    }
}
