/*
 * Click handler for the app settings entry. When invoked, it records a click with AnalyticsTracker
 * and then opens SettingsFragmentActivity from the given ProfileFragment.
 */
package app.account.ui

import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.settings.SettingsFragmentActivity

/**
 * Listener for app settings click
 */
class AppSettingsClick(private val fragment: ProfileFragment) : (View) -> Unit {

    /**
     * The clicked view is ignored; only the held fragment is used.
     */
    override fun invoke(v: View) {
        AnalyticsTracker.trackClick(
            496,
            "votre_application",
            "parametres_application",
            "hp_compte",
            "parametres_application",
            null,
            null,
            null
        )
        fragment.startActivity(
            Intent(
                fragment.context,
                SettingsFragmentActivity::class.java
            )
        )
    }
}
