package app.themefactory;

import com.orange.care.mlb.model.MlbCommInfoDiagData;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.jvm.functions.Function0;

/**
 * Supplier selected by kind: 0 returns ThemeKt.defaultColors(), and any other value returns the
 * icons serializer of MlbCommInfoDiagData.
 */
public final class DiagnosticsInfoSupplier implements Function0 {
    public final int kind;
    public DiagnosticsInfoSupplier(int i) {
        this.kind = i;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ThemeKt.defaultColors();
            // Every kind but 0, negatives included, lands here.
            default:
                return MlbCommInfoDiagData.iconsSerializer();
        }
    }
}
