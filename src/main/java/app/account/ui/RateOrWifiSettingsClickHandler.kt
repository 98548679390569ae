/*
 * Handles a click for one of two hosts, chosen by kind. Kind 0 treats the fragment as a
 * ProfileFragment and opens the app's store page. Any other value treats it as a
 * ConnectWifiFragment and opens the system Wi-Fi settings after tracking the click.
 */
package app.account.ui

import analytics4.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.evsaza.ConnectWifiFragment

class RateOrWifiSettingsClickHandler(
    private val fragment: Fragment,
    private val kind: Int
) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        when (kind) {
            0 -> {
                val profileFragment = fragment as ProfileFragment
                AnalyticsTracker.trackEvent(496, "votre_application",
                    "noter_application", "hp_compte", "noter_application", null, null, null)
                val intent = Intent(Intent.ACTION_VIEW)
                // The theme flag picks which package id the market URI names.
                val appPackageName = if (UrlResolver.useSoshTheme) "com.example.brandapp" else "com.example.mainapp"
                val uri = Uri.parse("market://details?id=$appPackageName")
                intent.data = uri
                // NEW_TASK lets the intent start from a context that is not an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    profileFragment.requireContext().startActivity(intent)
                } catch (ignored: ActivityNotFoundException) {
                    Toast.makeText(profileFragment.context, R.string.error_on_launch_intent, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val connectWifiFragment = fragment as ConnectWifiFragment
                connectWifiFragment.trackClick("connecter_wifi_wan_ko_elbedex", "aller_parametres_connecter_wifi_wan_ko_elbedex")
                connectWifiFragment.startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
            }
        }
    }
}
