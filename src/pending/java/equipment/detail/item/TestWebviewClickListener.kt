package equipment.detail.item

import android.view.View
import android.widget.TextView
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory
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
                trackEvent(424, textView.text.toString(), "dashboard_accueil", textView.text.toString(), null, owner.contextId, null, null)
            } else {
                // An explicit label wins over the action button's text.
                val lbl = label ?: owner.actionButton?.text.toString()
                track(432, "contexte", lbl, owner.screenName, "zone_internet", owner.contextId, null, null)
            }
        }
        if(openInApp) {
            // In-app mode opens the navigation screen and never uses urlTemplate.
            fragment.context?.startActivity(LinkIntentFactory.buildIntent(ProviderRegistry.getNavigationProvider(),fragment.requireContext(),""))
        }   else {
            val link = with(Link()) {
                // Every {cid} becomes contextId and "&cfsid=" plus deviceId is appended, so the
                // template must already hold a query. Template "a?c={cid}", contextId "123",
                // deviceId "d9" give "a?c=123&cfsid=d9".
                webview = Webview(
                    url = urlTemplate.replace("{cid}", owner.contextId) + "&cfsid=" + owner.deviceId,
                    title = "Tester et dépanner",
                    cid = owner.contextId
                ); this
            }
            // The category tracked is the presenter's screenName.
            LinkOpener(link).open(fragment.requireContext(), itemId = textView.text.toString(), itemName = textView.text.toString(), itemCategory = owner.screenName, contractId = owner.contextId)
        }
    }
}
