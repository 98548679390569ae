/*
 * Turns a float animation into scrolling: each frame's change goes to ScrollScope.scrollBy, and a
 * shared Ref.FloatRef tracks how much has been consumed. Frames are cancelled when the scroll
 * falls short or the target is reached. Both entry points return the unconsumed rest of the target
 * together with an animation in a ContactPicker.
 */
package app.animation

import animation.ScrollScope
import animation.core.AnimatedFloat
import animation.core.AnimationSpec
import animation.core.AnimationVector
import animation.core.ComposeScope
import animation.core.DecayAnimationSpec
import animation.core.DecayHelper
import animation.core.animateDecay
import animation.core.animateTo
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs

val MaxStep = 400f

suspend fun decayTo(
    scrollScope: ScrollScope,
    targetValue: Float,
    animatedFloat: AnimatedFloat,
    decayAnimation: AnimationSpec,
    onDelta: (Float) -> Unit
): ContactPicker<Float, AnimatedFloat> {
    // Starts at 0 and is advanced by FrameDeltaCallback, so the returned value is what remains;
    // e.g. target 100 with 60 consumed gives 40.
    val consumed = Ref.FloatRef()
    animatedFloat.animateTo(
        decayAnimation,
        animatedFloat.current != 0f,
        FrameDeltaCallback(targetValue, consumed, scrollScope, onDelta)
    )
    return ContactPicker(
        value = targetValue - consumed.element,
        animation = animatedFloat
    )
}

suspend fun decayWithTarget(
    scrollScope: ScrollScope,
    initialVelocity: Float,
    target: Float,
    animatedFloat: AnimatedFloat,
    decayAnimation: DecayAnimationSpec<Float>,
    onDelta: (Float) -> Unit
): ContactPicker<Float, AnimatedFloat> {
    val consumed = Ref.FloatRef()
    val startingValue = animatedFloat.current
    animatedFloat.animateDecay(
        initialVelocity,
        decayAnimation,
        animatedFloat.current != 0f,
        FrameRemainderCallback(target, consumed, scrollScope, onDelta)
    )
    // Keeps the end value from passing the starting value in its direction, and gives 0 when the
    // start was 0.
    val finalOffset = clampStep(animatedFloat.current, startingValue)
    return ContactPicker(
        value = target - consumed.element,
        animation = DecayHelper.copy(animatedFloat, 0f, finalOffset, 29)
    )
}

/**
 * Examples: (120, 100) gives 100, (-70, -50) gives -50, and (-30, -50) stays -30.
 */
fun clampStep(value: Float, max: Float): Float = when {
    max == 0f -> 0f
    max > 0f -> value.coerceAtMost(max)
    else -> value.coerceAtLeast(max)
}

fun applyDelta(
    frame: ComposeScope<Float, AnimationVector>,
    scrollScope: ScrollScope,
    onDelta: (Float) -> Unit,
    valueToScroll: Float
) {
    val actualDelta = try {
        // cancel the frame if the delta does not match entirely
        scrollScope.scrollBy(valueToScroll)
    } catch (cause: CancellationException) {
        frame.cancel()
        0f // pass 0 when cancelled
    }
    onDelta(actualDelta)
    // A gap of more than 0.5 between the requested and actual delta means the scroll fell short,
    // e.g. 10 asked and 4 taken, so the frame is stopped.
    if (abs(valueToScroll - actualDelta) > 0.5f) {
        frame.cancel()
    }
}
