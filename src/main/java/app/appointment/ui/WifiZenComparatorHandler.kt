/*
 * On a click, opens the link parsed from the wifi_zen_comparator_link config value and then
 * finishes the fragment's activity. If the value does not parse, the activity is still finished.
 */
package app.appointment.ui

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import app.net2.ApiUtils

class WifiZenComparatorHandler(
    private val fragment: WifiZenFragment,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val linkStr = app.config4.RemoteConfig.get("wifi_zen_comparator_link")
        val link = try {
            ApiUtils.json.decodeFromString(Link.serializer(), linkStr)
        } catch (e: Exception) {
            null
        }
        if (link != null) {
            LinkOpener(link).open(fragment.requireContext())
        }
        fragment.requireActivity().finish()
    }
}
