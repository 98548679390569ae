/*
 * Function4 whose invoke casts its four arguments, writes Screen.WIFI_REPOSITIONING_ROOM_LIST
 * through setValue on the state given as mutableState, then calls
 * FenraRaRoomListScreen.RoomListScreen with $actions, $extenderState, true, the composer, 384 and
 * 0, returning Unit.INSTANCE.
 */
package fenrara;

import androidx.compose.runtime.a2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import app.fenrara.Screen;
import app.fenrara.FenraRaRoomListScreen;

public final class WifiRepositioningRoomListScreen implements Function4 {
    public final x5.i1_2 $actions;
    public final ExtenderSetupViewModel $extenderState;
    public final a2_2 $screenState$delegate;

    public WifiRepositioningRoomListScreen(a2_2 mutableState, x5.i1_2 navController, ExtenderSetupViewModel extenderSetupViewModel) {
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
        this.$screenState$delegate.setValue(Screen.WIFI_REPOSITIONING_ROOM_LIST);
        // Same call as WifiRoomListScreen; EthRoomListScreen passes false, 0 and 4 in these
        // positions instead of true, 384 and 0.
        FenraRaRoomListScreen.RoomListScreen(this.$actions, this.$extenderState, true, composer, 384, 0);
        return Unit.INSTANCE;
    }
}
