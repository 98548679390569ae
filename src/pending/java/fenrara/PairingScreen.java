/*
 * Function4 whose invoke casts its four arguments, writes Screen.ETH_PAIRING through setValue on
 * the state given as mutableState, then calls FenraRaInstallScreen.InstallContent with 3072, the
 * stored Activity, the composer, $actions, $extenderState and false. The Activity reference is
 * kept in a field for as long as this object lives.
 */
package fenrara;

import android.app.Activity;

import androidx.compose.runtime.a2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import app.fenrara.Screen;
import app.fenrara.FenraRaInstallScreen;

public final class PairingScreen implements Function4 {
    public final Activity $activity;
    public final x5.i1_2 $actions;
    public final ExtenderSetupViewModel $extenderState;
    public final a2_2 $screenState$delegate;

    public PairingScreen(Activity activity, a2_2 mutableState, x5.i1_2 navController, ExtenderSetupViewModel extenderSetupViewModel) {
        this.$actions = navController;
        this.$extenderState = extenderSetupViewModel;
        this.$activity = activity;
        this.$screenState$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        s.m_2 composable = (s.m_2) p1;
        x5.b0_2 it = (x5.b0_2) p2;
        androidx.compose.runtime.n_2 composer = (androidx.compose.runtime.n_2) p3;
        androidx.appcompat.widget.x_2.b((Integer) p4, composable, "$this$composable", it, "it");
        // WifiPairingScreen and WifiRepositioningPairingScreen make the same InstallContent call
        // but pass true as the last argument; here it is false.
        this.$screenState$delegate.setValue(Screen.ETH_PAIRING);
        FenraRaInstallScreen.InstallContent(3072, this.$activity, composer, this.$actions, this.$extenderState, false);
        return Unit.INSTANCE;
    }
}
