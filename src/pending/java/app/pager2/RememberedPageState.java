/*
 * Pager state whose page count comes from a supplier held in the state object created by p4_2.g.
 * n() invokes the current supplier on every call, so replacing the supplier changes the count
 * without rebuilding the state. Saver combines PagerStateSaverMapper, which produces the saved
 * list, with c_2.
 */
package app.pager2;

import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.n4_2;
import androidx.compose.runtime.p4_2;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import app.pager2.a1_2;
import app.pager2.c_2;

public final class RememberedPageState extends a1_2 {
    @NotNull
    public static final m1.z_2 Saver = m1.b_2.a(new PagerStateSaverMapper(),
            new c_2()
    );
    @NotNull
    public final a2_2<Function0<Integer>> pageCountState;

    public RememberedPageState(int initialPage, float initialPageOffset, @NotNull Function0<Integer> pageCountState) {
        super(initialPage, initialPageOffset);
        this.pageCountState = p4_2.g(pageCountState);
    }

    @Override
    public final int n() {
        // Requires the holder to be an n4_2 whose value is a Function0 returning a Number.
        return ((Number) ((Function0) ((n4_2) pageCountState).getValue()).invoke()).intValue();
    }
}
