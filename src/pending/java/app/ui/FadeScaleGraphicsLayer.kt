/*
 * Computes a scale and an alpha from a Boolean transition and passes both, with the modifier, to
 * androidx.compose.ui.graphics.a_2.b. Each value's start is 1 when transition.a.a() is true, and
 * its end is 1 when transition.d.value is true. Otherwise scale uses 0.8 and alpha uses 0.
 */
package app.ui

import androidx.compose.runtime.Composable

internal class FadeScaleGraphicsLayer(private val transition: t.b2_2<Boolean>) {

    @Composable
    operator fun invoke(modifier: p1.j_2): p1.j_2 {
        val enter = a1.h7_2.a(c1.q_2.FastSpatial)
        val exit = a1.h7_2.a(c1.q_2.FastEffects)
        val forced2 = transition.a.a()
        val showing = transition.d.value
        val from = if (forced2) 1f else 0.8f
        val to = if (showing) 1f else 0.8f
        transition.f()
        val scale = t.r2_2.c(transition, from, to, enter, t.i3_2.a)
        val forced3 = transition.a.a()
        val showing2 = transition.d.value
        val from2 = if (forced3) 1f else 0f
        val to2 = if (showing2) 1f else 0f
        transition.f()
        val alpha = t.r2_2.c(transition, from2, to2, exit, t.i3_2.a)
        return androidx.compose.ui.graphics.a_2.b(
            modifier, scale.value, scale.value, alpha.value, 0f, null, 131064
        )
    }
}
