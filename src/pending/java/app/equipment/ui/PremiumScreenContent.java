/*
 * Wraps the equipment screen in AppTheme. invoke tests the changed bits and, if the composer lets
 * it run, builds a ThemedScreenContent for the same host fragment and flag and passes it as the
 * remembered theme body. Otherwise it skips to the group end.
 */
package app.equipment.ui;

import androidx.compose.runtime.Composer;

import app.theme.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

public final class PremiumScreenContent implements Function2 {
    public final EquipmentFragment host;
    public final boolean enabled;

    public PremiumScreenContent(EquipmentFragment equipmentFragment, boolean z) {
        this.enabled = z;
        this.host = equipmentFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The second argument is false only when the low two bits equal 2: a changed value of 2
        // gives false, while 0, 1 and 3 give true.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            AppThemeKt.AppTheme(
                    this.enabled,
                    false,
                    null,
                    RememberKt.rememberHolder(
                            1783894248,
                            new ThemedScreenContent(this.host, this.enabled),
                            composer
                    ),
                    composer,
                    3072,
                    6
            );
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
