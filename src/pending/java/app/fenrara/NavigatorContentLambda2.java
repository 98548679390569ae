/*
 * Compose content callback that renders WifiSwitchOnScreenKt.WifiSwitchOnScreen with the captured
 * NavController, the Composer from invoke's first argument and a3_2.a(1).
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class NavigatorContentLambda2 implements Function2 {
    public final /* synthetic */ NavController navigator;

    public /* synthetic */ NavigatorContentLambda2(NavController navController2, int i) {
        this.navigator = navController2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // invoke throws before this call if its second argument is null or not an Integer.
        WifiSwitchOnScreenKt.WifiSwitchOnScreen(this.navigator, (Composer) obj, a3_2.a(1));
        return Unit.INSTANCE;
    }
}
