/*
 * Supplier keyed by caseIndex: 0 returns SwitchKt.noOp(), and every other index returns the times
 * serializer of DaySlot. Nothing is cached between calls.
 */
package com.orange.ob1.compose.components;

import com.orange.care.rdv.model.appointment.DaySlot;

import kotlin.jvm.functions.Function0;

public final class SwitchOrDaySlotSupplier implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int caseIndex;

    public SwitchOrDaySlotSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return SwitchKt.noOp();
            default:
                return DaySlot.timesSerializer();
        }
    }
}
