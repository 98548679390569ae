/*
 * Consumes the pointer change, then stores the given float in the shared FloatRef for the caller
 * to read after the callback.
 */
package animation

import input.PointerChange
import kotlin.jvm.internal.Ref

internal class FloatRefSetter(
    val valueRef: Ref.FloatRef
) : Function2<PointerChange, Float, Unit> {
    override fun invoke(
        target: PointerChange,
        value: Float
    ) {
        target.consume()
        valueRef.element = value
    }
}
