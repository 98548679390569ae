/*
 * Subtracts each offset it receives from a shared float holder, then passes the new remainder to
 * onConsumed.
 */
package app.animation

import kotlin.jvm.internal.Ref

class OffsetRemainderConsumer(
    val remaining: Ref.FloatRef,
    val onConsumed: (Float) -> Unit
) : (Float) -> Unit {
    override fun invoke(offset: Float) {
        remaining.element -= offset
        onConsumed(remaining.element)
    }
}
