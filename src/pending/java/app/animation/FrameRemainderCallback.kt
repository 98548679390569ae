package app.animation

import animation.ScrollScope
import animation.core.AnimationVector
import animation.core.ComposeScope
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class FrameRemainderCallback(
    val targetValue: Float,
    val consumed: Ref.FloatRef,
    val scrollScope: ScrollScope,
    val onDelta: (Float) -> Unit
) : (ComposeScope<Float, AnimationVector>) -> Unit {

    override fun invoke(frame: ComposeScope<Float, AnimationVector>) {
        // Clamp so the frame never scrolls past target. remainder is the part not yet scrolled.
        val value = clampStep(frame.state.value, targetValue)
        val remainder = value - consumed.element
        val actualDelta = try {
            // For example, value 120 and consumed 100 give remainder 20. If scrollBy returns 18,
            // the gap of 2 exceeds 0.5 and stops the frame.
            scrollScope.scrollBy(remainder)
        } catch (cause: CancellationException) {
            frame.cancel()
            0f // pass 0 when cancelled
        }
        onDelta(actualDelta)
        if (abs(remainder - actualDelta) > 0.5f) {
            // cancel when delta is too different (could not consume all)
            frame.cancel()
        } else if (value != frame.state.value) {
            // cancel when the value had to be clamped to the target
            frame.cancel()
        }
        // Add what was really scrolled, not remainder, so a partial scroll is not counted in full.
        consumed.element += actualDelta
    }
}
