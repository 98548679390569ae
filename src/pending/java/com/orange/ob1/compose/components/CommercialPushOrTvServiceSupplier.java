/*
 * Returns one of two values depending on the caseIndex set at construction. Index 0 gives the
 * primary preview action from the CommercialPush composable singletons, and any other index gives
 * the TV programs serializer of TvService.
 */
package com.orange.ob1.compose.components;

import com.orange.care.equipment.model.dashboardtv.TvService;

import kotlin.jvm.functions.Function0;

public final class CommercialPushOrTvServiceSupplier implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int caseIndex;

    public CommercialPushOrTvServiceSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ComposableSingletons$CommercialPushKt.previewPrimaryAction();
            default:
                return TvService.tvProgramsSerializer();
        }
    }
}
