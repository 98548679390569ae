/*
 * Each invoke casts its four untyped arguments, the fourth to Integer, writes the screen value
 * through setValue on the state passed as mutableState, then hands the composer to the install
 * content, returning Unit.INSTANCE when no cast or call throws.
 */
package fenrara;

import android.app.Activity;

import androidx.compose.runtime.a2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import app.fenrara.Screen;
import app.fenrara.FenraRaInstallKt;

/**
 * Records Screen.WARNING, then shows FenraRaInstallScreen with the navigation controller,
 * view model and activity. WarningTestPositionScreen shows the same screen.
 */
public final class WarningScreen implements Function4 {
    public final Activity $activity;
    public final x5.i1_2 $actions;
    public final ExtenderSetupViewModel $extenderState;
    public final a2_2 $screenState$delegate;

    /**
     * Constructor order is activity, state, $actions, view model; the fields are assigned by name,
     * so their order in the class does not matter.
     */
    public WarningScreen(Activity activity, a2_2 mutableState, x5.i1_2 navController, ExtenderSetupViewModel extenderSetupViewModel) {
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
        this.$screenState$delegate.setValue(Screen.WARNING);
        FenraRaInstallKt.FenraRaInstallScreen(this.$actions, this.$extenderState, this.$activity, composer, 0);
        return Unit.INSTANCE;
    }
}
