/*
 * Describes pager items as a single interval of itemCount entries that all share one content
 * lambda and one optional key function. The interval list is built once in the constructor and
 * returned by f().
 */
package app.pager2;

import androidx.compose.foundation.lazy.layout.h2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.pager2.o0_2;
import app.pager2.u_2;

public final class PagerIntervalContent extends androidx.compose.foundation.lazy.layout.r_2<u_2> {
    @NotNull
    public final Function4<o0_2, Integer, androidx.compose.runtime.n_2, Integer, Unit> itemContent;
    @Nullable
    public final Function1<Integer, Object> itemKey;
    @NotNull
    public final h2_2 intervals;

    @Override
    @NotNull
    public final h2_2 f() {
        return this.intervals;
    }

    /**
     * The wildcard-typed arguments are cast to the exact stored types without checking; the
     * objects themselves are kept as they are.
     */
    public PagerIntervalContent(
            @NotNull Function4<? super o0_2, ? super Integer, ? super androidx.compose.runtime.n_2, ? super Integer, Unit> content,
            @Nullable Function1<? super Integer, ? extends Object> key, int itemCount) {
        this.itemContent = (Function4<o0_2, Integer, androidx.compose.runtime.n_2, Integer, Unit>) content;
        this.itemKey = (Function1<Integer, Object>) key;
        // The interval receives the original key and content arguments, and a null key is passed
        // through.
        h2_2 newIntervals = new h2_2<>();
        newIntervals.a(itemCount, new u_2(key, content));
        this.intervals = newIntervals;
    }

}
