/*
 * Returns O2CancellationOption's equipments-return serializer each time it is invoked, so the
 * lookup waits until a caller runs it.
 */
package app.cancellation.factories;

import com.orange.care.o2.model.o2.cancellation.O2CancellationOption;

import kotlin.jvm.functions.Function0;

public final class CancellationOptionFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return O2CancellationOption.equipmentsReturnSerializer();
    }
}
