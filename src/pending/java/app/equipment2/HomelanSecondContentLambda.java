/*
 * Function2 used as composable content that renders the equipment navigation host from the nav
 * controller, state, homelan view model, label and selection captured at construction.
 */
package app.equipment2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.vm.HomelanVM;

import app.nav.NavController;

import app.restart.EquipmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomelanSecondContentLambda implements Function2 {
    public final NavController scope;
    public final EquipmentViewModel state;
    public final HomelanVM viewModel;
    public final String label;
    public final Boolean selected;

    public HomelanSecondContentLambda(
            NavController scope, 
            EquipmentViewModel state, 
            HomelanVM viewModel,
            String label, 
            Boolean selected,
            int i
    ) {
        this.scope = scope;
        this.state = state;
        this.viewModel = viewModel;
        this.label = label;
        this.selected = selected;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        // The first argument must be the Composer; anything else fails the cast with a
        // ClassCastException.
        Composer composer = (Composer) composerArg;
        // The flag handed on is always updateChangedFlags(1), whatever changed value arrives in
        // the second argument.
        int indexedFlag = RecomposeScopeImplKt.updateChangedFlags(1);
        EquipmentNavHostKt.EquipmentNavHost(
                scope, 
                state, 
                viewModel,
                label,
                selected,
                composer, 
                indexedFlag
        );
        // Returns Unit, as every Kotlin function that yields nothing must.
        return Unit.INSTANCE;
    }
}
