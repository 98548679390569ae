/*
 * Wraps a property reference that reads isCtrlPressed into a j0.z1_2 and then a j0.`a2_2$b`, built
 * once when KeyEventModifiers is first accessed.
 */
package app.textfield

import kotlin.jvm.internal.PropertyReference1Impl

object KeyEventModifiers {

    val ctrlPressedKey: j0.`a2_2$b`

    init {
        val commonMapping = j0.z1_2(CtrlPressedKey.instance)
        ctrlPressedKey = j0.`a2_2$b`(commonMapping)
    }

    class CtrlPressedKey : PropertyReference1Impl(
        h2.c_2::class.java,
        "isCtrlPressed",
        "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z",
        1
    ) {
        override fun get(receiver: Any?): Any? {
            // The cast throws for any receiver that is not an h2.b_2.
            return (receiver as h2.b_2).a.isCtrlPressed
        }

        companion object {
            val instance: CtrlPressedKey = CtrlPressedKey()
        }
    }
}
