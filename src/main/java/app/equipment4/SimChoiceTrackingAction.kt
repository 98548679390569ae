/*
 * Sends one page-view event to AnalyticsTracker for the SIM and call-number sheet, passing the
 * caller's sourceTag unchanged.
 */
package app.equipment4

import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import kotlinx.coroutines.CoroutineScope

/**
 * Declared as a suspend extension on CoroutineScope so that it can be called directly inside
 * LaunchedEffect.
 */
suspend fun CoroutineScope.trackSimChoice(sourceTag: String?) {

    // Each app flavour reports under its own tracking id
    val trackingId = if (UrlResolver.useSoshTheme) {
        "h3usDVjk"
    } else {
        "Dv2HtCu5"
    }
    AnalyticsTracker.trackPage(
        312,
        "carrefour",
        "sim_et_numero_d_appel",
        "mobile",
        null,
        sourceTag,
        trackingId,
        null
    )
}
