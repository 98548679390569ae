/*
 * Click action that opens the premium assistance URL through LinkOpener, using the fragment's
 * context.
 */
package premium

import android.view.View
import app.config4.RemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class AssistanceLinkAction(fragment: PremiumServicesFragment) :
		Function1<View, Unit> {

	private val fragment = fragment

	override fun invoke(v: View) {
		// The URL is read on every click, so a changed remote config value takes effect without
		// rebuilding the action; the clicked view is ignored.
		val assistanceUrl = RemoteConfig.getString("premium_service_assistance_url")

		Link(null, Browser(assistanceUrl), null, null, null, null, false, null, null)
				.run {
					LinkOpener(this).open(
							fragment.requireContext(),
							"avantages_premium",
							"assistance_exclusive",
							"assistance_exclusive",
							"avantages_premium",
							null,
							null,
							null
					)
				}
	}
}
