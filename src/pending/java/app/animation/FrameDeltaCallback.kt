/*
 * Handler that decayTo passes to animateTo: it scrolls by the animation's advance since the last
 * call and records that advance in the shared consumed ref. It stops once the value reaches the
 * target's magnitude.
 */
package app.animation

import animation.ScrollScope
import animation.core.AnimationVector
import animation.core.ComposeScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class FrameDeltaCallback(
    val targetValue: Float,
    val consumed: Ref.FloatRef,
    val scrollScope: ScrollScope,
    val onDelta: (Float) -> Unit
) : (ComposeScope<Float, AnimationVector>) -> Unit {

    override fun invoke(frame: ComposeScope<Float, AnimationVector>) {
        // E.g. target 100, consumed 80, frame value 105: it scrolls 20 and cancels, and consumed
        // becomes 100 whatever scrollBy took.
        if (abs(frame.state.value) >= abs(targetValue)) {
            val target = clampStep(frame.state.value, targetValue)
            applyDelta(frame, scrollScope, onDelta, target - consumed.element)
            frame.cancel()
            consumed.element = target
        } else {
            applyDelta(frame, scrollScope, onDelta, frame.state.value - consumed.element)
            consumed.element = frame.state.value
        }
    }
}
