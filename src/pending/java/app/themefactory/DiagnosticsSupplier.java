package app.themefactory;

import com.orange.care.mlb.model.MlbCommResponseListDiagnostics;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.jvm.functions.Function0;

/**
 * Supplier selected by kind: 0 returns ThemeKt.defaultDimens(), and any other value returns the
 * status-list serializer of the diagnostics list.
 */
public final class DiagnosticsSupplier implements Function0 {
    public final int kind;
    public DiagnosticsSupplier(int i) {
        this.kind = i;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ThemeKt.defaultDimens();
            // Every kind but 0, negatives included, lands here.
            default:
                return MlbCommResponseListDiagnostics.statusListSerializer();
        }
    }
}
