package shop.ui;

import androidx.compose.runtime.a1_2;
import androidx.compose.runtime.n4_2;
import androidx.compose.runtime.n_2;

import state.t_2;
import state.u_2;
import app.theme.AppThemeKt;
import v.f2_2;
import v.o2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentPanel implements Function2 {
    public final ShopHomeFragment viewModel;
    public final boolean showOverlay;

    public ContentPanel(ShopHomeFragment shopHomeFragment, boolean z) {
        this.viewModel = shopHomeFragment;
        this.showOverlay = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer2 = (n_2) obj;
        int intValue = (Integer) obj2;
        // The body runs only when p returns true for these flag bits; otherwise E() is called
        // instead.
        if (composer2.p(intValue & 1, (intValue & 3) != 2)) {
            o2_2 civilityState = f2_2.b(6, composer2, 0);
            ShopHomeFragment shopHomeFragment = this.viewModel;
            if ((Boolean) ((n4_2) shopHomeFragment.getViewModel().overlayState).getValue()) {
                // Each branch calls M with its own key, and both reach the single G() call below.
                // An early return in either branch would skip it.
                composer2.M(509041895);
                boolean changed = composer2.L(civilityState) | composer2.z(shopHomeFragment);
                Object rememberedValue = composer2.x();
                // The DelayedLoadingReset is rebuilt only when civilityState or the fragment
                // changed, or when nothing was remembered yet.
                if (changed || rememberedValue == n_2.a_2.a) {
                    rememberedValue = new ShopHomeFragment.DelayedLoadingReset(civilityState, shopHomeFragment, null);
                    composer2.q(rememberedValue);
                }
                a1_2.e(composer2, null, (Function2) rememberedValue);
            } else {
                composer2.M(506078636);
            }
            composer2.G();
            t_2 content = u_2.b(-2027410578, new ThemedContentLambda(shopHomeFragment, civilityState), composer2);
            AppThemeKt.AppTheme(this.showOverlay, false, null, content, composer2, 3072, 6);
        } else {
            composer2.E();
        }
        return Unit.INSTANCE;
    }
}
