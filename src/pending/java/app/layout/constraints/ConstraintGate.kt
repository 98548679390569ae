/*
 * Lets suspending code wait for the size that a measure pass supplies. measure records each
 * Constraints through updateConstraints and places the child unchanged at the origin. awaitSize
 * suspends while the stored constraints are fully unconstrained, then reads the max width and
 * height.
 */
package app.layout.constraints

import androidx.compose.ui.layout.MeasureScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

import measuring.LayoutModifier
import measuring.MeasureResult
import measuring.Measurable
import sizing.ConstraintReader
import sizing.Dimension
import sizing.Rect
import sizing.checkPixelValue
import units.Constraints

internal class ConstraintGate : LayoutModifier, ConstraintReader {
    private var constraints: Constraints = Constraints()
    private var waiters: ArrayList<Continuation<Unit>> = ArrayList()

    fun updateConstraints(constraints: Constraints) {
        this.constraints = constraints
        if (!constraints.isFullyUnconstrained() && waiters.isNotEmpty()) {
            // The list is swapped out before resuming, so removals by resumed waiters hit the new
            // list and cannot disturb this loop.
            val toNotify = waiters
            waiters = ArrayList()
            for (index in 0 until toNotify.size) {
                toNotify[index].resume(Unit)
            }
        }
    }

    override suspend fun awaitSize(): Rect {
        // Wait until a measure pass has supplied usable constraints.
        if (constraints.isFullyUnconstrained()) {
            var waiter: Continuation<Unit>? = null
            try {
                suspendCancellableCoroutine<Unit> {
                    waiter = it
                    waiters.add(it)
                }
            } finally {
                // This runs on cancellation too, so a cancelled caller leaves the list; after a
                // normal resume its entry is already gone.
                waiters.remove(waiter)
            }
        }

        val current = constraints
        val maxWidth = current.maxWidth
        // Int.MAX_VALUE counts as unbounded: a maxWidth of 1080 gives Fixed(1080), while
        // Int.MAX_VALUE gives Expand.
        val width = if (maxWidth != Int.MAX_VALUE) {
            checkPixelValue(maxWidth)
            Dimension.Fixed(maxWidth)
        } else {
            Dimension.Expand
        }
        val maxHeight = current.maxHeight
        val height = if (maxHeight != Int.MAX_VALUE) {
            checkPixelValue(maxHeight)
            Dimension.Fixed(maxHeight)
        } else {
            Dimension.Expand
        }
        return Rect(width, height)
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The constraints are recorded before the child is measured, so any waiting awaitSize
        // callers resume from this pass.
        updateConstraints(constraints)
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }
}
