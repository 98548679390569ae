/*
 * Composable lambda that forwards its fixed index and key, with the composer it is invoked with,
 * to owner.f. The second invoke argument is ignored, and a3_2.a(1) supplies the flags.
 */
package app.pager2;

import androidx.compose.runtime.a3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.pager2.h0_2;

public final class ContentComposer implements Function2 {
    public final h0_2 owner;
    public final int index;
    public final Object key;

    public ContentComposer(h0_2 owner, int index, Object key, int _void) {
        super();
        this.owner = owner;
        this.index = index;
        this.key = key;
    }

    @Override
    public final Object invoke(Object composer, Object _integer) {
        androidx.compose.runtime.n_2 composer2 = (androidx.compose.runtime.n_2) composer;
        int i = a3_2.a(1);
        owner.f(index, key, composer2, i);
        return Unit.INSTANCE;
    }
}
