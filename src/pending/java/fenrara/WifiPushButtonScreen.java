/*
 * Function4 whose invoke casts its four arguments, writes Screen.WIFI_PUSH_BUTTON through setValue
 * on its single stored state, then calls PushButtonInstallScreen.ShowPushButtonScreen with the
 * composer and 0. EthPushButtonAfterWpsScreen makes the same call and differs only in the recorded
 * value.
 */
package fenrara;

import androidx.compose.runtime.a2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import app.fenrara.PushButtonInstallScreen;
import app.fenrara.Screen;

public final class WifiPushButtonScreen implements Function4 {
    public final a2_2 $screenState$delegate;

    public WifiPushButtonScreen(a2_2 mutableState) {
        this.$screenState$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        s.m_2 composable = (s.m_2) p1;
        x5.b0_2 it = (x5.b0_2) p2;
        androidx.compose.runtime.n_2 composer = (androidx.compose.runtime.n_2) p3;
        androidx.appcompat.widget.x_2.b((Integer) p4, composable, "$this$composable", it, "it");
        this.$screenState$delegate.setValue(Screen.WIFI_PUSH_BUTTON);
        PushButtonInstallScreen.ShowPushButtonScreen(composer, 0);
        return Unit.INSTANCE;
    }
}
