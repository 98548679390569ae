/*
 * Function4 whose invoke casts its four arguments, writes Screen.NEW_ROOM through setValue on the
 * state given as mutableState, then calls AddRoomScreenKt.AddRoomScreen with 0, the composer,
 * $actions and $extenderState, returning Unit.INSTANCE.
 */
package fenrara;

import androidx.compose.runtime.a2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import app.fenrara.AddRoomScreenKt;
import app.fenrara.Screen;

public final class NewRoomScreen implements Function4 {
    public final x5.i1_2 $actions;
    public final ExtenderSetupViewModel $extenderState;
    public final a2_2 $screenState$delegate;

    public NewRoomScreen(a2_2 mutableState, x5.i1_2 navController, ExtenderSetupViewModel extenderSetupViewModel) {
        this.$actions = navController;
        this.$extenderState = extenderSetupViewModel;
        this.$screenState$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        s.m_2 composable = (s.m_2) p1;
        x5.b0_2 it = (x5.b0_2) p2;
        androidx.compose.runtime.n_2 composer = (androidx.compose.runtime.n_2) p3;
        androidx.appcompat.widget.x_2.b((Integer) p4, composable, "$this$composable", it, "it");
        // The screen value is set first, so it is already NEW_ROOM when AddRoomScreen runs.
        this.$screenState$delegate.setValue(Screen.NEW_ROOM);
        AddRoomScreenKt.AddRoomScreen(0, composer, this.$actions, this.$extenderState);
        return Unit.INSTANCE;
    }
}
