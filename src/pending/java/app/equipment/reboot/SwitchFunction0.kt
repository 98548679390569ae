package app.equipment.reboot

import androidx.compose.runtime.b5_2
import kotlin.jvm.internal.Ref
import okhttp3.internal.ws.RealWebSocket

// Kind 0 reads a float state; any other kind delegates to RealWebSocket.
class SwitchFunction0(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Casts throw unless kind 0 gets a b5_2 holding a Number and other kinds a
            // Ref.ObjectRef.
            0 -> ((target as b5_2<*>).value as Number).toFloat()
            else -> RealWebSocket.c((target as Ref.ObjectRef<*>))
        }
    }
}
