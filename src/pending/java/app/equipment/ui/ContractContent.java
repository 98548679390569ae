/*
 * Function2 that, when called with a Composer and an Integer, re-invokes showHomeEquipment with
 * the navigation controller, view model, texts and flag it captured at construction.
 */
package app.equipment.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.nav.NavController;
import app.restart.EquipmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContractContent implements Function2 {
    public final NavController navController;
    public final EquipmentViewModel viewModel;
    public final String title;
    public final String subtitle;
    public final Boolean enabled;

    public ContractContent(NavController navController, EquipmentViewModel equipmentViewModel, String str, String str2, Boolean bool, int i) {
        this.navController = navController;
        this.viewModel = equipmentViewModel;
        this.title = str;
        this.subtitle = str2;
        this.enabled = bool;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The Integer argument is only unboxed, so a non-Integer throws ClassCastException. The
        // flags passed on always come from updateChangedFlags(1), not from that argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        NavController navController = this.navController;
        EquipmentViewModel viewModel = this.viewModel;
        String title = this.title;
        String subtitle = this.subtitle;
        Boolean enabled = this.enabled;
        Composer composer = (Composer) obj;

        EquipmentScreenKt.showHomeEquipment(navController, viewModel, title, subtitle, enabled, composer, updateChangedFlags);
        // Function2 must return an Object, so Unit.INSTANCE is returned as the empty result.
        return Unit.INSTANCE;
    }
}
