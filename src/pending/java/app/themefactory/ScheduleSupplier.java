package app.themefactory;

import com.orange.care.mlb.model.ScheduleSlot;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.jvm.functions.Function0;

/**
 * Supplier selected by kind: 0 returns ThemeKt.defaultPrefixTest(), and any other value returns
 * the type serializer of ScheduleSlot.
 */
public final class ScheduleSupplier implements Function0 {
    public final int kind;
    public ScheduleSupplier(int i) {
        this.kind = i;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ThemeKt.defaultPrefixTest();
            // Every kind but 0, negatives included, lands here.
            default:
                return ScheduleSlot.typeSerializer();
        }
    }
}
