/*
 * Function0 that returns JsonPrimitiveSerializer's static descriptor each time it is invoked.
 */
package json.model;

import kotlin.jvm.functions.Function0;

public final class PrimitiveSerializerSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return JsonPrimitiveSerializer.descriptor;
    }
}
