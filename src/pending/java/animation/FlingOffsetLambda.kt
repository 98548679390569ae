/*
 * Performs a fling along the scroll axis and writes the unconsumed amount back into a shared
 * packed value. The packed velocity is reduced to its component on the current axis and
 * direction-adjusted. The fling behavior then drives the nested FlingDecayCallback, and each
 * scrollBy step is converted to an offset and dispatched through the drag scope.
 */
package animation

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import velocity.PackedVelocity

internal class FlingOffsetLambda(
    val scope: AccountState,
    private val targetRef: Ref.LongRef,
    val velocity: Long
) : suspend (WifiStartingContent) -> Unit {

    override suspend fun invoke(dragScope: WifiStartingContent) {
        val fling = scope

        val flingDecayCallback = FlingDecayCallback(dragScope, fling)
        // Read before the fling, so the packed result is copied from the value held at the start.
        val targetScroll = targetRef.element
        val result = fling.flingBehavior.performFling(
            flingDecayCallback as ScrollScope,
            fling.reverseIfNeeded(if (fling.orientation === ScrollAxis.Horizontal) PackedVelocity.getX(velocity) else PackedVelocity.getY(velocity))
        )
        val remainingScroll = fling.reverseIfNeeded(result)
        // Only the active axis carries the remainder; the other component is written as 0.
        targetRef.element = if (fling.orientation === ScrollAxis.Horizontal)
            PackedVelocity.copy(remainingScroll, 0.0f, 2, targetScroll)
        else PackedVelocity.copy(0.0f, remainingScroll, 1, targetScroll)
    }

    private class FlingDecayCallback(
        private val dragScope: WifiStartingContent,
        private val fling: AccountState
    ) : ScrollScope {

        // A nonzero delta is only dispatched while scrolling is still enabled.
        override fun scrollBy(dx: Float): Float {
            val consumed = fling.scrollEnabled.invoke()
            if (abs(dx) == 0f || consumed) {
                val remaining = fling.reverseOffsetIfNeeded(fling.toOffset(dx))
                val scrollDelta = dragScope.dispatchScroll(2, remaining)
                return fling.reverseIfNeeded(fling.offsetToFloat(scrollDelta))
            } else {
                // If this propagates out of performFling, invoke ends before targetRef is written,
                // so the shared value keeps its earlier content.
                throw FlingCancellationException("The fling animation was cancelled")
            }
        }
    }
}
