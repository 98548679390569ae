/*
 * Holds every argument showSetupCard needs in final fields and exposes the call as a two-argument
 * function taking a Composer and an int. On invoke it passes the stored action, source, view
 * model, visibility state and parameters along with the given Composer. The composable receives
 * the stored $changed flags, with the lowest bit set, through updateChangedFlags; the int argument
 * is converted but not used.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Action;

import java.util.HashMap;

import app.restart.EquipmentViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
    public final Action $action;
    public final String $source;
    public final EquipmentViewModel $viewModel;
    public final MutableState<Boolean> $isVisible;
    public final HashMap<String, String> $parameters;
    public final int $changed;

    public ActionContent(Action action, String source, EquipmentViewModel viewModel, MutableState<Boolean> isVisible, HashMap<String, String> parameters, int changed) {
        this.$action = action;
        this.$source = source;
        this.$viewModel = viewModel;
        this.$isVisible = isVisible;
        this.$parameters = parameters;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((java.lang.Number) p1).intValue();
        EquipmentScreenKt.showSetupCard(this.$action, this.$source, this.$viewModel, this.$isVisible, this.$parameters, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
