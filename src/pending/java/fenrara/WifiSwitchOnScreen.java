/*
 * Function4 whose invoke casts its four arguments, writes Screen.WIFI_SWITCH_ON through setValue
 * on its single stored state, then calls SwitchOnScreen.SwitchOnContent with true, 6, the composer
 * and 0. Its call matches WifiRepositioningSwitchOnScreen; only the recorded value differs.
 */
package fenrara;

import androidx.compose.runtime.a2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import app.fenrara.Screen;
import app.fenrara.SwitchOnScreen;

public final class WifiSwitchOnScreen implements Function4 {
    public final a2_2 $screenState$delegate;

    public WifiSwitchOnScreen(a2_2 mutableState) {
        this.$screenState$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        s.m_2 composable = (s.m_2) p1;
        x5.b0_2 it = (x5.b0_2) p2;
        androidx.compose.runtime.n_2 composer = (androidx.compose.runtime.n_2) p3;
        androidx.appcompat.widget.x_2.b((Integer) p4, composable, "$this$composable", it, "it");
        this.$screenState$delegate.setValue(Screen.WIFI_SWITCH_ON);
        SwitchOnScreen.SwitchOnContent(true, 6, composer, 0);
        return Unit.INSTANCE;
    }
}
