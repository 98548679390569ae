/*
 * Supplier whose mode picks the result. Mode 0 returns p4_2.g applied to Boolean.TRUE; any other
 * mode returns Boolean.TRUE itself.
 */
package app.fenrara;

import androidx.compose.runtime.p4_2;
import animation.AnimationDefaults;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class TrueValueProvider implements Function0 {
    public final /* synthetic */ int mode;

    public /* synthetic */ TrueValueProvider(int i) {
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return p4_2.g(Boolean.TRUE);
            default:
                // Reading AnimationDefaults.defaultValue loads and initializes AnimationDefaults
                // before Boolean.TRUE is returned.
                float f = AnimationDefaults.defaultValue;
                return Boolean.TRUE;
        }
    }
}
