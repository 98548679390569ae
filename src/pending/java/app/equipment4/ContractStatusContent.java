/*
 * Callback taking a Composer that re-runs EquipmentDetailKt.ContractStatus with the state, label,
 * subtitle and enabled flag captured at construction. Each call casts its first argument to
 * Composer and ignores the second.
 */
package app.equipment4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import app.appointment.model.ApiResult2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContractStatusContent implements Function2 {
    public final ApiResult2 state;
    public final String label;
    public final String subtitle;
    public final Boolean enabled;
    public final int changedFlags;


    public ContractStatusContent(ApiResult2 stateHolder2, String label,
                                 String subtitle, Boolean enabled, int changedFlags) {
        this.state = stateHolder2;
        this.label = label;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer)composerObject;
        // Uses the flags captured at construction, not the changed argument.
        int flags = this.changedFlags;
        EquipmentDetailKt.ContractStatus(
                this.state, this.label, this.subtitle, this.enabled, composer, a3_2.a(flags | 1));
        return Unit.INSTANCE;
    }
}
