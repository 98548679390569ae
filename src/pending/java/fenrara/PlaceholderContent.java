package fenrara;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.fenrara.InstallSurveyScreen;

public final class PlaceholderContent implements Function2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.n_2 $composer = (androidx.compose.runtime.n_2) p1;
        int $changed = (Integer) p2;
        // The second argument is false only when the low two bits of $changed are 2: 6 gives
        // false, 7 gives true.
        if ($composer.p($changed & 1, ($changed & 3) != 2)) {
            InstallSurveyScreen.InstallSurvey(null, $composer, 0);
        } else {
            $composer.E();
        }
        return Unit.INSTANCE;
    }
}
