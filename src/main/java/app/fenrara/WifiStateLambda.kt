/*
 * Packs three actions into one Function0, chosen by id. Id 0 resets the view model's prerequisite
 * to NONE. Id 1 returns the WifiInformation SSID, or null for the "<unknown ssid>" placeholder.
 * Any other id sets a Boolean MutableState to false.
 */
package app.fenrara

import androidx.compose.runtime.MutableState
import app.wifi.scan.WifiInformation
import app.link.wps.ActionType
import fenrara.ExtenderSetupViewModel

internal class WifiStateLambda(private val target: Any, private val id: Int) :
    Function0<Any?> {
    override operator fun invoke(): Any? {
        when (id) {
            0 -> (target as ExtenderSetupViewModel).setPrerequisite(ActionType.NONE)
            1 -> return (target as WifiInformation).wifiInfo?.ssid
                ?.let { if (it == "<unknown ssid>") null else it }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Boolean>
                state.value = false
            }
        }
        return Unit
    }
}
