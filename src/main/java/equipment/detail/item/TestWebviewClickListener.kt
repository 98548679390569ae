package equipment.detail.item

import android.view.View
import android.widget.TextView
import app.config4.ProviderRegistry
import analytics4.AnalyticsTracker
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

/**
 * Tracks the click, then opens the navigation screen or the "Tester et dépanner" webview
 */
class TestWebviewClickListener(
        private val owner: DashboardStatusPresenter,
        private val textView: TextView,
        private val label: String?,
        private val openInApp: Boolean,
        private val urlTemplate: String
) : (View) -> Unit {
    override fun invoke(v: View) {
        val useNewTracking = owner.useNewTracking
        val fragment = owner.fragment
        with(AnalyticsTracker) {
            if (useNewTracking) {
                // New tracking uses the view's text for both label fields.
                trackEvent(424, textView.text.toString(), "dashboard_accueil", textView.text.toString(), null, owner.contractId, null, null)
            } else {
                // An explicit label wins over the action button's text.
                val lbl = label ?: owner.actionButton?.text.toString()
                track(432, "contexte", lbl, owner.screenName, "zone_internet", owner.contractId, null, null)
            }
        }
        if(openInApp) {
            // In-app mode opens the navigation screen and never uses urlTemplate.
            fragment.context?.startActivity(ProviderRegistry.getNavigationProvider().evsaZa(fragment.requireContext(), "", null, "", null))
        }   else {
            val link = with(Link()) {
                // Every {cid} becomes contractId and "&cfsid=" plus deviceId (empty when null) is appended, so the
                // template must already hold a query. Template "a?c={cid}", contractId "123",
                // deviceId "d9" give "a?c=123&cfsid=d9".
                webview = Webview(
                    url = urlTemplate.replace("{cid}", owner.contractId) + "&cfsid=" + (owner.deviceId ?: ""),
                    title = "Tester et dépanner",
                    cid = owner.contractId
                ); this
            }
            // The category tracked is the presenter's screenName.
            LinkOpener(link).open(fragment.requireContext(), action = textView.text.toString(), label = textView.text.toString(), detail = owner.screenName, contractId = owner.contractId)
        }
    }
}
