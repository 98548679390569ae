/*
 * Wraps a call to ResponseOptionButton in a two-argument function. invoke passes the stored
 * actions and label, its first argument cast to n_2, and the stored changed value with its low bit
 * set.
 */
package app.home.nav;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import com.orange.care.o2.model.o2.O2ResponseOptionActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResponseOptionContent implements Function2 {

    public final O2ResponseOptionActions actions;
    public final String label;
    public final int changed;

    public ResponseOptionContent(O2ResponseOptionActions actions,
                                 String label, int changed) {
        this.actions = actions;
        this.label = label;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        n_2 composer = (n_2) p1;
        // Setting the low bit keeps the other bits. For example, changed = 4 gives 5, and changed
        // = 5 stays 5.
        int changedFlags = changed | 1;
        ResponseOptionKt.ResponseOptionButton(this.actions, this.label,
            composer, a3_2.a(changedFlags));
        return Unit.INSTANCE;
    }
}
