/*
 * Function0 that returns CallLogEntity's static descriptor on every invoke.
 */
package json.model;

import kotlin.jvm.functions.Function0;

public final class ObjectSerializerSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return CallLogEntity.descriptor;
    }
}
