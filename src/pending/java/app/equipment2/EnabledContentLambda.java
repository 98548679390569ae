/*
 * Composable content callback that wraps the fragment's content in the app theme, passing the
 * enabled flag to the theme and, as content, a holder remembered from the owner and that flag.
 */
package app.equipment2;

import androidx.compose.runtime.Composer;

import app.textfield.SupportFragment;

import app.theme.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

public final class EnabledContentLambda implements Function2 {

    public final boolean enabled;
    public final EquipmentInternetFragment owner;

    public EnabledContentLambda(EquipmentInternetFragment owner, boolean enabled) {
        this.enabled = enabled;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object contentFun, Object changed) {
        Composer composer = (Composer) contentFun;
        int flags = (Integer) changed;
        // Both arguments come from the changed bits: bit 0, and whether the low two bits differ
        // from 2; for flags 2 these are 0 and false.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            final EquipmentInternetFragment outer = this.owner;
            final boolean finalValue = this.enabled;
            AppThemeKt.AppTheme(
                    finalValue, 
                    false,
                    null,
                    RememberKt.rememberHolder(
                            -1319077431,
                            new SupportFragment(
                                    outer,
                                    finalValue
                            ), 
                            composer
                    ),
                    composer, 
                    3072,
                    6
            );
        } else {
            // Skipping keeps the output of the previous pass for this group instead of re-running
            // the theme call.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
