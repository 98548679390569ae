package fenrara;

import app.ui.v8_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * This is what ComposableContents.surveyDialogContent holds. It passes scaffoldContent, a
 * ScaffoldBodyContent, as the tenth argument of v8_2.a.
 */
public final class ScaffoldContent implements Function2 {
    public ScaffoldContent() {
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.n_2 $composer = (androidx.compose.runtime.n_2) p1;
        int $changed = (Integer) p2;
        if ($composer.p($changed & 1, ($changed & 3) != 2)) {
            v8_2.a(null, null, null, null, null, 0, 0L, 0L, null, ComposableContents.scaffoldContent, $composer, 805306368, 511);
        } else {
            $composer.E();
        }
        return Unit.INSTANCE;
    }
}
