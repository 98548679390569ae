/*
 * Function2 that re-invokes EquipmentScreen with the captured view model, title, subtitle and
 * enabled flag, using the Composer it is called with.
 */
package app.equipment.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.restart.EquipmentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusContent implements Function2 {
    public final EquipmentViewModel viewModel;
    public final String title;
    public final String subtitle;
    public final Boolean enabled;

    public StatusContent(EquipmentViewModel equipmentViewModel, String str, String str2, Boolean bool, int i) {
        this.viewModel = equipmentViewModel;
        this.title = str;
        this.subtitle = str2;
        this.enabled = bool;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The incoming Integer is only unboxed. The flags passed on are always computed from
        // updateChangedFlags(1), so the caller's changed bits never reach EquipmentScreen.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        EquipmentViewModel viewModel = this.viewModel;
        String title = this.title;
        String subtitle = this.subtitle;
        Boolean enabled = this.enabled;
        Composer composer = (Composer) obj;

        // Unlike ContractContent, this call passes no navigation controller.
        EquipmentScreenKt.EquipmentScreen(viewModel, title, subtitle, enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
