/*
 * Composable callback that shows content from WifiStartingContent.getPadding15, passing it an
 * IndexAdvancer bound to the shared state and values. The advancer object is cached through the
 * composer and rebuilt only when needed.
 */
package app.ui5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y1_2;

import state.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import v0.WifiStartingContent;

public final class ActionContent implements Function2 {

    public final Object[] values;
    public final y1_2 state;

    public ActionContent(final y1_2 state, final Object[] values) {
        this.values = values;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0, Object bitmask) {
        final Composer composer = (Composer) p0;
        int intValue = ((Number) bitmask).intValue();
        // p gets the low bit and whether the low two bits differ from 2. For example, bitmask 2
        // gives (0, false) and bitmask 3 gives (1, true). When p returns false, only E runs.
        if (composer.p(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            final t_2 content = ContentHolder.content;
            final Object[] values = this.values;
            // A new IndexAdvancer is built and passed to q only when z on values is true, or when
            // x returns the Composer.a_2.a object. Otherwise the object from x is reused as the
            // callback.
            final boolean changed = composer.z(values);
            p0 = composer.x();
            if (changed || p0 == Composer.a_2.a) {
                // The state passed here must also be a MutableIntState, the type that the
                // IndexAdvancer constructor takes.
                p0 = new IndexAdvancer(this.state, values);
                composer.q(p0);
            }
            WifiStartingContent.getPadding15((Function0) p0, null, null, 0L, 0L, null, composer, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
