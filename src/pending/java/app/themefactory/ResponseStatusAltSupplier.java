package app.themefactory;

import com.orange.care.mlb.model.MlbCommResponseStatus;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.jvm.functions.Function0;

/**
 * Supplier selected by kind: 0 returns ThemeKt.defaultSelectedTheme(), and any other value returns
 * the diagnostics-state serializer of MlbCommResponseStatus.
 */
public final class ResponseStatusAltSupplier implements Function0 {
    public final int kind;
    public ResponseStatusAltSupplier(int i) {
        this.kind = i;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ThemeKt.defaultSelectedTheme();
            // Every kind but 0, negatives included, lands here.
            default:
                return MlbCommResponseStatus.diagnosticsStateSerializer();
        }
    }
}
