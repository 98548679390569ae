/*
 * Holds the captured equipment, navigator result, homelan view model, equipment view model, title
 * and nullable loading flag, and calls EquipmentContent with them each time it is invoked with a
 * Composer. The boxed overload unboxes the Integer and hands off to the int overload. That
 * overload takes its changed flags from the mask captured at construction, not from its argument.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Equipment;
import com.orange.care.equipment.model.vm.HomelanVM;

import app.appointment.model.ApiResult2;
import app.restart.EquipmentViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for EquipmentContent. It passes the six captured values in the same order the
 * constructor takes them.
 */
public final class HomelanCardComposable implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    public final Equipment $equipment;
    public final Boolean $loading;
    public final ApiResult2 $navigator;
    public final EquipmentViewModel $repository;
    public final String $title;
    public final HomelanVM $viewModel;

    public HomelanCardComposable(Equipment equipment, ApiResult2 navigator, HomelanVM viewModel, EquipmentViewModel repository, String title, Boolean loading, int changed) {
        this.$equipment = equipment;
        this.$navigator = navigator;
        this.$viewModel = viewModel;
        this.$repository = repository;
        this.$title = title;
        this.$loading = loading;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The captured mask gets its lowest bit set by OR-ing 1, then passes through
        // updateChangedFlags before reaching EquipmentContent; a null loading value is handed on
        // unchanged.
        EquipmentScreenKt.EquipmentContent(this.$equipment, this.$navigator, this.$viewModel, this.$repository, this.$title, this.$loading, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }
}
