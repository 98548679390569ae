/*
 * Composable callback that lays out a screen with ScaffoldLayout.scaffold. It keeps one state
 * object across calls, created with c4_2.a(0) the first time. The same state goes to both
 * ActionContent and BeneficiaryViewModel, so an index advanced by ActionContent's IndexAdvancer
 * reaches the view model too.
 */
package app.ui5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.c4_2;
import androidx.compose.runtime.y1_2;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.ScaffoldLayout;

public final class ScreenContent implements Function2 {

    public final Object[] values;
    public final String title;
    public final String subtitle;

    public ScreenContent(final String title, final String subtitle, final Object[] values) {
        this.values = values;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object p0, Object bitmask) {
        final Composer composer = (Composer) p0;
        int intValue = ((Number) bitmask).intValue();
        if (composer.p(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            p0 = composer.x();
            final Object empty = Composer.a_2.a;
            // Creates and stores the state only when x returns the Composer.a_2.a object; later
            // calls reuse the stored object.
            if (p0 == empty) {
                p0 = c4_2.a(0);
                composer.q(p0);
            }
            final y1_2 state = (y1_2) p0;
            // Both lambdas wrap new objects each call but share this one state and the values
            // array.
            ScaffoldLayout.scaffold(null, null, null, null, null, u_2.b(958604965, new ActionContent(state, this.values), composer), 0, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, u_2.b(57310875, new BeneficiaryViewModel(this.title, this.subtitle, this.values, state), composer), composer, 196608, 131039);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
