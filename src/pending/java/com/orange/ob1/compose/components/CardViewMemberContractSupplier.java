/*
 * Supplies one of three values on each call, picked by the caseIndex given at construction. Index
 * 0 returns CardViewKt.returnUnitA(), 1 returns the contract category serializer of
 * MemberContractDetail, and any other index, including negatives, returns the quality serializer
 * of NetworkWeather.
 */
package com.orange.ob1.compose.components;

import com.orange.care.family.model.MemberContractDetail;
import com.orange.labs.mrusagequality.model.NetworkWeather;

import kotlin.jvm.functions.Function0;

public final class CardViewMemberContractSupplier implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int caseIndex;

    public CardViewMemberContractSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return CardViewKt.returnUnitA();
            case 1:
                return MemberContractDetail.contractCategorySerializer();
            default:
                return NetworkWeather.qualitySerializer2();
        }
    }
}
