/*
 * On click, records an orders event and opens a web view. The URL comes from the remote config key
 * track_procedures_orders_tracking_url, and the title is copied from the order item's title text
 * at click time.
 */
package app.account.ui

import analytics4.AnalyticsTracker
import app.config4.RemoteConfig

class OrdersTrackingClickHandler(private val owner: TrackProceduresFragment) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        AnalyticsTracker.trackEvent(496, "suivis",
            "vos_commandes", "contact_et_demarches", "vos_commandes", null, null, null)
        val linkOpener = com.orange.care.core.ui.link.LinkOpener(
            com.orange.care.core.model.link.Link(
                webview = com.orange.care.app.data.common.link.Webview(
                    RemoteConfig.getString("track_procedures_orders_tracking_url"),
                    owner.viewBinding.itemTrackOrder.tvTitle.text.toString())))
        linkOpener.open(owner.requireContext())
    }
}
