/*
 * Deducts each delta from the shared remaining holder and hands the updated remainder to
 * onConsumed, in that order.
 */
package app.animation

import kotlin.jvm.internal.Ref

class RemainingOffsetConsumer(
    val remaining: Ref.FloatRef,
    val onConsumed: (Float) -> Unit
) : (Float) -> Unit {

    override operator fun invoke(delta: Float) {
        remaining.element -= delta
        onConsumed(remaining.element)
    }
}
