/*
 * Function object with four behaviours chosen by kind: 0 tests a DashboardPush for MEGAPUSH, 1
 * casts to k0_2 and returns Unit, 2 passes the value to every function in o_2.i, and any other
 * kind turns a Compose Offset into an AnimationVector2D.
 */
package app.dashboard

import com.orange.care.dashboard.model.DashboardPush
import com.orange.care.dashboard.model.DashboardPushType
import n1.o_2
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import x2.k0_2

/* synthetic class */
internal class DashboardCallbacks(
    private val kind: Int,
) : Function1<Any?, Any?> {




    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                var push = value as DashboardPush
;
push.type == DashboardPushType.MEGAPUSH
            }
            1 -> {
                value as k0_2
;
Unit
            }
            2 -> {
                // Holding the lock on o_2.c for the whole loop means the list is read under that
                // lock. The callbacks also run while it is held.
                synchronized(o_2.c) {
                    var list = o_2.i
                    var i = 0
                    // The size is read once, so the loop covers the elements present when it
                    // starts.
                    var size = list.size
;
while (i < size) {
                        (list[i] as Function1<Any?, Any?>).invoke(value)
                        i++
                    }
                    Unit
;
}
            }
            else -> {
                // The packed Offset holds x in the high 32 bits and y in the low 32 bits; each
                // half is read back as a float.
                var packedPair = value as Offset
;
var packed = packedPair.packedValue
AnimationVector2D(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0x00000000FFFFFFFFL).toInt()))
            }
        }
    }
}
