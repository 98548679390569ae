package wifi.monitor

import android.content.Intent
import androidx.compose.runtime.n4_2
import t.ComposeScope
import t.ValueMapper

/**
 * Mode 0 copies the Wi-Fi state extra of the [Intent] in [target] into a [WifiStateHolder];
 * any other mode passes the current value of a [ComposeScope] to the callback in [target].
 */
class WifiIntentUpdater(val target: Any?, val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (mode) {
            0 -> {
                val intent = target as Intent
                val holder = obj as WifiStateHolder
                var wifiState: Int? = null
                // getIntExtra returns the default when the extra is missing or not an int, so
                // Int.MIN_VALUE marks "no value".
                if (intent.hasExtra("wifi_state")) {
                    val intExtra = intent.getIntExtra("wifi_state", Int.MIN_VALUE)
                    if (intExtra != Int.MIN_VALUE) {
                        wifiState = intExtra
                    }
                }
                // A missing or unusable extra sets the state to null instead of keeping the
                // previous value.
                holder.wifiState = wifiState
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = target as Function2<Any?, Any?, Any?>
                val scope = obj as ComposeScope
                // Both casts throw if target or scope.state is not the expected type.
                block.invoke((scope.state as n4_2).value, ValueMapper.DEFAULT.transform.invoke(scope.vector))
                return Unit
            }
        }
    }
}
