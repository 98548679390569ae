/*
 * Serves two callbacks, chosen by kind. Kind 0 handles a tap on ProfileFragment: it logs an event
 * and starts the procedures screen built by the navigation provider. Any other kind calls the
 * stored function. Both target and argument are cast for each kind, so a mismatch throws
 * ClassCastException.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import androidx.sqlite.SQLiteConnection as DatabaseConnection

class ContactClickHandler(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return when (kind) {
            0 -> {
                target as ProfileFragment
                v as View
                AnalyticsTracker.trackEvent(
                    496,
                    "hp_compte",
                    "contact_et_demarches",
                    "hp_compte",
                    "contact_et_demarches",
                    null,
                    null,
                    null,
                )

                target.startActivity(
                    (ProviderRegistry.navigationProvider as DeeplinkIntentFactory)
                        .trackProcedures(target.requireContext()),
                )
            }

            else -> {
                target as () -> Any?
                v as DatabaseConnection
                // The function's return value is passed back as this handler's result, while kind
                // 0 returns what startActivity returns, which is Unit.
                target()
            }
        }
    }
}
