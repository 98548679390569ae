/*
 * Sets a boolean on the given state: true only if a.n holds and the interop View or a descendant
 * is focusable; when a.n is false the view is never fetched.
 */
package app.services.layout;

import org.jetbrains.annotations.NotNull;

import p1.j_2;

import u1.t_2;
import u1.x_2;

public final class FocusableInteropNode extends j_2.c_2 implements x_2 {
    @Override // u1.x_2
    public final void e1(@NotNull t_2 state) {
        state.b(this.a.n && ViewUtils.getInteropView(this).hasFocusable());
    }
}
