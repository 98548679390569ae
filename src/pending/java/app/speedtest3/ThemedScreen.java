package app.speedtest3;

import androidx.compose.runtime.n_2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.o3_2;

public final class ThemedScreen implements Function2 {
    public final SpeedTestRouterFragment fragment;

    public ThemedScreen(SpeedTestRouterFragment speedTestRouterFragment) {
        this.fragment = speedTestRouterFragment;
    }

    public Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        int flags = ((Integer) obj2).intValue();
        // Worked example: flags 2 gives false for the second argument, while flags 0 or 3 give
        // true.
        if (composer.p(flags & 1, (flags & 3) != 2)) {
            o3_2.a(null, null, null, null, null, null, 0, false, null, 0.0F, 0L, 0L, 0L, ThemeKt.getOB1Colors(composer, 0).getScreenBackground(), 0L, u_2.b(625451323, new SpeedTestBodyContent(this.fragment), composer), composer, 0, 98303);
        } else {
            // When p returns false, the themed body is skipped entirely.
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
