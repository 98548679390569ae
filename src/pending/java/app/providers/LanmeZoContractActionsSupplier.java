/*
 * Kotlin Function0 whose invoke() returns LanmeZo.contractActionsSerializer(), called afresh each
 * time, as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.jvm.functions.Function0;

public final class LanmeZoContractActionsSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return LanmeZo.contractActionsSerializer();
    }
}
