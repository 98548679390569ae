/*
 * Function object whose kind selects the behaviour: 0 tests whether a DashboardPush is a MEGAPUSH,
 * 1 turns a Compose Size into an AnimationVector2D, and any other kind only casts its input to
 * Long and returns Unit.
 */
package app.dashboard

import com.orange.care.dashboard.model.DashboardPush
import com.orange.care.dashboard.model.DashboardPushType
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Size

/* synthetic class */
internal class FunctionAdapter2(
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
                var packedPair = value as Size
;
val packed = packedPair.packedValue
// The high 32 bits are read as the width float and the low 32 bits as the height float.
AnimationVector2D(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0x00000000FFFFFFFFL).toInt()))
            }
            else -> {
                // A non-Long input throws ClassCastException here.
                value as Long
;
Unit
            }
        }
    }
}
