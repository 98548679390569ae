/*
 * Stores a call to showEquipmentMessages, keeping the equipment, view model, two boolean states,
 * services status and source so the composable can be re-run with whatever Composer invoke
 * receives. The second invoke argument is cast to Number and not used. The stored $changed mask,
 * with its lowest bit forced on, is passed through updateChangedFlags instead.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.restart.EquipmentViewModel;

import com.orange.care.equipment.model.Equipment;
import com.orange.care.mlb.model.ServicesStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentSectionContent implements Function2 {
    public final Equipment $equipment;
    public final EquipmentViewModel $viewModel;
    public final MutableState<Boolean> $isVisible;
    public final MutableState<Boolean> $state;
    public final ServicesStatus $serviceStatus;
    public final String $source;
    public final int $changed;

    public EquipmentSectionContent(Equipment equipment, EquipmentViewModel viewModel, MutableState<Boolean> isVisible, MutableState<Boolean> state, ServicesStatus serviceStatus, String source, int changed) {
        this.$equipment = equipment;
        this.$viewModel = viewModel;
        this.$isVisible = isVisible;
        this.$state = state;
        this.$serviceStatus = serviceStatus;
        this.$source = source;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((java.lang.Number) p1).intValue();
        // Arguments go out in the constructor's order, with the composer and flags last; for
        // example, a stored mask of 0 reaches updateChangedFlags as 1.
        EquipmentScreenKt.showEquipmentMessages(this.$equipment, this.$viewModel, this.$isVisible, this.$state, this.$serviceStatus, this.$source, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
