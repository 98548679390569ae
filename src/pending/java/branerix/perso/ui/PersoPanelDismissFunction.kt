/*
 * Three panel callbacks chosen by mode. Mode 0 records the panel as seen, sends an ignore event
 * with the selected contract and finishes the activity; mode 1 sets a Boolean Compose state to
 * false; every other mode returns the list held in the first slot of the parser's result pair.
 */
package branerix.perso.ui

import androidx.compose.runtime.MutableState
import analytics4.AnalyticsTracker
import app.nav.DeepLinkParser
import app.util5.putInt3
import com.orange.care.branerix.ui.BRANERIXPersoPanelActivity
import session.AppSession
import session.getContractsViewModel

class PersoPanelDismissFunction(
    @JvmField val value: Any?,
    @JvmField val mode: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (mode) {
        0 -> {
            val activity = value as BRANERIXPersoPanelActivity
            activity.applicationContext.putInt3(1, "perso_panel_branerix2026_been_seen_count")
            AnalyticsTracker.sendEvent(
                432,
                "personal_panel_branerix",
                "Ignorer",
                "personal_panel_branerix",
                "Ignorer",
                AppSession.getContractsViewModel().selectedCid,
                null,
                null,
            )
            activity.finish()
            Unit
        }
        1 -> {
            (value as MutableState<Boolean>).value = false
            Unit
        }
        else -> {
            // A null result state or a null first element gives a new empty ArrayList, so callers
            // get a list rather than null.
            val first = ((value as DeepLinkParser).resultState.value as Pair<*, *>?)?.first as List<*>?
            first ?: ArrayList<Any?>()
        }
    }
}
