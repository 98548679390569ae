/*
 * Runs one of two click actions chosen by mode, casting value to the type that branch needs. Mode
 * 0 records the branerix personal panel as seen, opens the remotely configured URL in a browser
 * tagged with the selected contract, then closes the panel. Every other mode tracks a search click
 * with the query and passes that query to the SearchActivity given as context.
 */
package branerix.perso.ui

import android.content.Context
import analytics4.AnalyticsTracker
import app.config4.RemoteConfig
import app.util5.putInt3
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.branerix.ui.BRANERIXPersoPanelActivity
import com.orange.care.search.ui.SearchActivity
import session.AppSession
import session.getContractsViewModel

class PersoPanelLinkFunction(
    @JvmField val value: Any?,
    @JvmField val context: Context,
    @JvmField val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val activity = value as BRANERIXPersoPanelActivity
                // The seen count is written before the link opens and the activity finishes; the
                // dismiss path in PersoPanelDismissFunction makes the same write.
                activity.applicationContext.putInt3(1, "perso_panel_branerix2026_been_seen_count")
                val url = RemoteConfig.getString("branerix_2026_url")
                val opener = LinkOpener(Link(browser = Browser(url)))
                val contractId = AppSession.getContractsViewModel().selectedCid
                opener.open(
                    context,
                    "personal_panel_branerix",
                    "En savoir plus",
                    "En savoir plus",
                    "personal_panel_branerix",
                    contractId = contractId,
                )
                activity.finish()
            }
            else -> {
                // On this path value must be a String and context a SearchActivity, or the casts
                // throw.
                val query = value as String
                AnalyticsTracker.sendEvent(
                    496,
                    "clic_sans_reponse",
                    query,
                    "sans_reponse_resultat_de_recherche",
                    query,
                    null,
                    null,
                    null,
                )
                (context as SearchActivity).selectSuggestion(query)
            }
        }
    }
}
