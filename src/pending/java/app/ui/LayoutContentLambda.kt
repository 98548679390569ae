/*
 * Composable body that remembers a StateHolderLambda over state and uses it as the positioning
 * callback for a modifier. It then emits one layout node with that modifier, a measure policy, the
 * composition locals and the key hash, and runs content inside the node. When the check at the
 * start fails, composer.E() runs instead.
 */
package app.ui

import androidx.compose.runtime.a2_2
import androidx.compose.runtime.f5_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.layout.s_2

class LayoutContentLambda(
    @JvmField val state: a2_2<n2.r_2>,
    @JvmField val content: k1.t_2
) : Function2<n_2, Int, Unit> {

    override fun invoke(composer: n_2, changed: Int) {
        // The second argument is false only when the low two bits of changed equal 2. For example,
        // changed = 2 gives false and changed = 3 gives true.
        if (composer.p(changed and 1, (changed and 3) != 2)) {
            var remembered = composer.x()
            if (remembered === n_2.a_2.a) {
                remembered = StateHolderLambda(state)
                composer.q(remembered)
            }
            val onPositioned = remembered as Function1<n2.r_2, Unit>
            val mod = s_2.a(p1.j_2.a_2.b, onPositioned)
            val measurePolicy = b0.i_2.d(p1.d_2.a_2.a, false)
            val keyHash = composer.H()
            val localMap = composer.n()
            val materialized = p1.i_2.c(composer, mod)
            val factory = p2.g_2.a_2.b_5
            // When composer.i() returns null, h_2.b() runs and then a NullPointerException ends
            // the call before any node is started.
            if (composer.i() == null) {
                androidx.compose.runtime.h_2.b()
                throw NullPointerException()
            }
            // Box layout node: create or reuse it, apply policy, locals and modifier, then emit the content
            composer.C()
            if (composer.e()) {
                composer.D(factory)
            } else {
                composer.o()
            }
            f5_2.a(composer, measurePolicy, p2.g_2.a_2.f)
            f5_2.a(composer, localMap, p2.g_2.a_2.e_4)
            val setKeyHash = p2.g_2.a_2.g
            // The key hash is written when composer.e() is true or when the value from
            // composer.x() differs from keyHash.
            if (composer.e() || composer.x() != keyHash) {
                b0.m2_2.b(keyHash, composer, keyHash, setKeyHash)
            }
            f5_2.a(composer, materialized, p2.g_2.a_2.d_4)
            content.invoke(composer, 0)
            composer.r()
        } else {
            composer.E()
        }
    }
}
