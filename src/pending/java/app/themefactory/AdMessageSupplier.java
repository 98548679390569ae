package app.themefactory;

import com.orange.care.mlb.model.MlbCommResponseAdMessage;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.jvm.functions.Function0;

/**
 * Supplier selected by kind: 0 returns ThemeKt.defaultTypo(), and any other value returns the
 * ad-message user-input serializer.
 */
public final class AdMessageSupplier implements Function0 {
    public final int kind;
    public AdMessageSupplier(int i) {
        this.kind = i;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ThemeKt.defaultTypo();
            // Every kind but 0, negatives included, lands here.
            default:
                return MlbCommResponseAdMessage.createUserInputSerializer();
        }
    }
}
