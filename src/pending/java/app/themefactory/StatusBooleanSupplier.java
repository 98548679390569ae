package app.themefactory;

import com.orange.care.mlb.model.MlbCommResponseStatusBoolean;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.jvm.functions.Function0;

/**
 * Supplier selected by kind: 0 returns ThemeKt.defaultDarkTheme(), and any other value returns the
 * errors serializer of MlbCommResponseStatusBoolean.
 */
public final class StatusBooleanSupplier implements Function0 {
    public final int kind;
    public StatusBooleanSupplier(int i) {
        this.kind = i;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ThemeKt.defaultDarkTheme();
            // Every kind but 0, negatives included, lands here.
            default:
                return MlbCommResponseStatusBoolean.errorsSerializer();
        }
    }
}
