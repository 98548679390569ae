/*
 * Returns ChipsKt.emptyFilterChipAction() when caseIndex is 0 and the child serializer of
 * ChangeCivilityResponse for any other index. The index is fixed at construction, so an instance
 * always yields the same kind of value.
 */
package com.orange.ob1.compose.components;

import com.orange.care.account.model.ChangeCivilityResponse;

import kotlin.jvm.functions.Function0;

public final class ChipsOrCivilitySupplier implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int caseIndex;

    public ChipsOrCivilitySupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ChipsKt.emptyFilterChipAction();
            default:
                return ChangeCivilityResponse.childSerializer();
        }
    }
}
