/*
 * Click callback for the premium services screen that opens the in-store appointment URL read from
 * remote config.
 */
package premium

import app.config4.RemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

// Shared callback; kind 0 (the only kind built) opens the appointment link
class ActionHandler(private val target: Any, private val kind: Int) : Function1<Any?, Unit> {

	override fun invoke(arg: Any?) {
		// Any kind other than 0 does nothing, and the target must be a PremiumServicesFragment or
		// the cast throws.
		when (kind) {
			0 -> {
				val fragment = target as PremiumServicesFragment
				Link(null, Browser(RemoteConfig.getString("url_take_appointment")), null, null, null, null, false, null, null)
						.run {
							LinkOpener(this).open(
									fragment.requireContext(),
									"avantages_premium",
									"prendre_rendez_vous_boutique",
									"prendre_rendez_vous_boutique",
									"avantages_premium",
									null,
									null,
									null
							)
						}
			}
		}
	}
}
