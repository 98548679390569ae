/*
 * On a view click, kind 0 parses a Link from the wifi_zen_buy_repeater_link config value and opens
 * it with tracking labels. Other kinds open the remote-configured confidentiality URL in a browser
 * from a ContactDetailsFragment.
 */
package app.appointment.ui

import android.view.View
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener
import app.net2.ApiUtils
import app.config4.RemoteConfig
import appointment2.ContactDetailsFragment

class RepeaterOrderClickHandler(
    private val kind: Int,
    private val target: IcsProgressFragment,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> lambda(target as WifiZenFragment)
            else -> lambda1(target as ContactDetailsFragment)
        }
    }

    private fun lambda(f: WifiZenFragment) {
        val linkStr = RemoteConfig.get("wifi_zen_buy_repeater_link")
        // If the value does not parse as a Link, the error is swallowed and the click has no
        // effect.
        val link = try {
            ApiUtils.json.decodeFromString(Link.serializer(), linkStr)
        } catch (e: Exception) {
            null
        }
        if (link != null) {
            // These tracking labels are the same ones AskRepeaterClickHandler uses for its kind 0
            // link.
            LinkOpener(link).open(f.requireContext(), "wifi_serenite", "commander_un_repeteur", "commander_un_repeteur", "wifi_serenite_" + (f.wifiZen?.subscribedRepeaters ?: 0) + "_repeteurs")
        }
    }

    private fun lambda1(f: ContactDetailsFragment) {
        // Unlike the kind 0 path, this link is opened without tracking labels.
        LinkOpener(Link().apply {
            browser = Browser(RemoteConfig.get("confidentiality_url"))
        }).open(f.requireContext())
    }
}
