package app.standby

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.Action
import standby.WifiSettingsFragment

/**
 * This click handler is called when the user clicks on the Wi-Fi screen's repeaters link: it opens
 * the box's repeater (or Wi-Fi serenity) action.
 */
internal class RepeaterLinkClickHandler(private val fragment: WifiSettingsFragment,
                                        private val action: Action) : (View) -> Unit {
    override fun invoke(v: View) {
        // Does nothing when the fragment has no context, for example once it is detached.
        fragment.context?.let {
            LinkOpener(action.link).open(it, "parametres_wifi_elbedex", "repeteurs_wifi",
                    "repeteurs_wifi", "parametres_wifi_elbedex")
        }
    }
}
