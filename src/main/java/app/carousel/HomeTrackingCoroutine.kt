/*
 * Suspend block that calls AnalyticsTracker.trackPage once with fixed arguments. It picks one of
 * two identifiers from UrlResolver.useSoshTheme.
 */
package app.carousel

import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import kotlinx.coroutines.CoroutineScope

class HomeTrackingCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsTracker.Companion.trackPage(
            376,
            "accueil",
            "hp_boutique",
            "boutique",
            null,
            null,
            if (UrlResolver.useSoshTheme) "UMbqTmJa" else "gkDruVvX",
            null
        )
    }
}
