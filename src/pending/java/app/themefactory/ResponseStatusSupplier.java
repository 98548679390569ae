package app.themefactory;

import com.orange.care.mlb.model.MlbCommResponseStatus;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.jvm.functions.Function0;

/**
 * Supplier selected by kind: 0 returns ThemeKt.defaultShapes(), and any other value returns the
 * events serializer of MlbCommResponseStatus.
 */
public final class ResponseStatusSupplier implements Function0 {
    public final int kind;
    public ResponseStatusSupplier(int i) {
        this.kind = i;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ThemeKt.defaultShapes();
            // Every kind but 0, negatives included, lands here.
            default:
                return MlbCommResponseStatus.eventsSerializer();
        }
    }
}
