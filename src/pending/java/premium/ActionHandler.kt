package premium

import app.antispam.calllog.CallLogAdapter
import app.config4.RemoteConfig
import app.events.Event
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

// Shared callback; kind 0 opens the appointment link, any other kind forwards an event to a call log holder
class ActionHandler(private val target: Any, private val kind: Int) : Function1<Any?, Unit> {

	override fun invoke(arg: Any?) {
		when (kind) {
			0 -> {
				// Kind 0 requires a PremiumServicesFragment target; any other type throws
				// ClassCastException.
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
			else -> {
				// Other kinds require a CallLogAdapter.Holder target and a non-null Event; a null
				// arg throws.
				val holder = target as CallLogAdapter.Holder
				holder.eventHandler.handle((arg as Event?)!!)
			}
		}
	}
}
