/*
 * Runs a fling as a suspending animation: b delegates to performScroll, which inside f_2.f on
 * scrollAnimation creates a shared float remainder, wraps onMotion in a RemainingOffsetConsumer
 * and calls runFling, which picks a decaySpec-based or flingSpec-based animation from the
 * velocities. After the block, onMotion gets a final 0f, and equality covers all three constructor
 * properties.
 */
package app.animation

import androidx.compose.foundation.gestures.a_2
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import s70.f_2
import t.b0_2
import t.o_2
import t.p1_2
import t.p_2
import t.q_2
import animation.j2_2
import animation.p3_2

/**
 * Fling behavior that runs its animation inside [scrollAnimation], using [flingSpec] when the
 * target reached from the velocity covers the offset and [decaySpec] otherwise.
 */
class DefaultFlingBehavior(
    val motionScope: MotionScope,
    val flingSpec: b0_2<Float>,
    val decaySpec: p1_2
) : p3_2 {

    val scrollAnimation = a_2.c

    /**
     * Yields 0f when the fling result's value is 0f; otherwise converts the result state's e() to
     * Float.
     */
    override suspend fun b(
        scope: j2_2,
        initialVelocity: Float,
        onScroll: (Float) -> Unit
    ): Float {
        val result = performScroll(scope, initialVelocity, onScroll)
        return if (result.value == 0f) 0f else result.state.e().toFloat()
    }

    suspend fun runFling(
        scope: j2_2,
        initialVelocity: Float,
        targetVelocity: Float,
        deltaScrollConsumer: RemainingOffsetConsumer
    ): o_2 {
        // If either velocity is zero no animation runs, and the result comes straight from p_2.a
        // with both velocities.
        return if (abs(initialVelocity) == 0f || abs(targetVelocity) == 0f)
            p_2.a(initialVelocity, targetVelocity)
        else {
            val maxVelocity =
                flingSpec.a().b(
                    q_2(0f),
                    q_2(targetVelocity)
                )
            val currentMaxVelocity = maxVelocity.a
            // Uses the decay strategy when the value from flingSpec is smaller in magnitude than
            // initialVelocity, e.g. 300 against -500 gives 300 < 500, so decay; an equal or larger
            // magnitude uses the spline strategy.
            if (abs(currentMaxVelocity) < abs(initialVelocity)) {
                with(DeleteSchedulesAction(decaySpec)) {
                    scope.animate(
                        initialVelocity,
                        targetVelocity,
                        deltaScrollConsumer
                    )
                }.state
            } else {
                with(SplineFlingStrategy(flingSpec)) {
                    scope.animate(
                        initialVelocity,
                        targetVelocity,
                        deltaScrollConsumer
                    )
                }.state
            }
        }
    }

    suspend fun performScroll(
        scope: j2_2,
        initialVelocity: Float,
        onMotion: (Float) -> Unit
    ): FlingResult {
        val flingResult =
            f_2.f(scrollAnimation) {
                // Fresh holder starting at 0f; its current value is passed as runFling's
                // initialVelocity, the consumer subtracts every delta from it, and its final value
                // goes into FlingResult.
                val remainingOffset = Ref.FloatRef()
                val state = runFling(
                    scope,
                    remainingOffset.element,
                    initialVelocity,
                    RemainingOffsetConsumer(remainingOffset, onMotion)
                )
                FlingResult(remainingOffset.element, state)
            }
        // Runs once the animation block returns, so the callback ends with a 0f call.
        onMotion(0f)
        return flingResult
    }

    override fun equals(other: Any?): Boolean =
        when (other) {
            is DefaultFlingBehavior -> other.decaySpec == decaySpec &&
                    other.flingSpec == flingSpec &&
                    other.motionScope == motionScope
            else -> false
        }

    /**
     * Chains the same three properties that equals compares with a multiplier of 31, so equal
     * instances hash equally.
     */
    override fun hashCode(): Int {
        var result = decaySpec.hashCode()
        result = 31 * result + flingSpec.hashCode()
        result = 31 * result + motionScope.hashCode()
        return result
    }
}
