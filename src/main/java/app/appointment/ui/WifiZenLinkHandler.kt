package app.appointment.ui

import android.view.View
import app.config4.RemoteConfig
import app.net2.ApiUtils
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

/**
 * "Know the repeater" button of the Wi-Fi serenity screen: opens the repeater information link of
 * the remote configuration, as the buy and comparator buttons open theirs. Without a valid link the
 * click does nothing.
 */
class WifiZenLinkHandler(
    private val fragment: WifiZenFragment,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val link = try {
            ApiUtils.json.decodeFromString(Link.serializer(), RemoteConfig.get("wifi_zen_know_repeater_link"))
        } catch (e: Exception) {
            null
        }
        if (link != null) {
            LinkOpener(link).open(fragment.requireContext(), "wifi_serenite", "en_savoir_plus_repeteur", "en_savoir_plus_repeteur", "wifi_serenite_" + (fragment.wifiZen?.subscribedRepeaters ?: 0) + "_repeteurs")
        }
    }
}
