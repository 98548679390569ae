/*
 * Returns UserActivitiesResponse's types serializer when variant is 0. Any other variant builds a
 * new d2_2 that keeps only weight e0_2.h and passes 0L where TypeCraSupplier passes colours and a
 * size.
 */
package conso.useractivity;

import app.text.d2_2;

import com.orange.care.conso.model.useractivity.UserActivitiesResponse;

import e3.e0_2;

import kotlin.jvm.functions.Function0;

public final class UserActivitiesFallbackSupplier implements Function0 {
    // Selects which value this supplier produces.
    public final int variant;

    public UserActivitiesFallbackSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return UserActivitiesResponse.typesSerializer();
            default:
                return new d2_2(0L, 0L, e0_2.h, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531);
        }
    }
}
