/*
 * Supplier returning OldBillsResponse's child serializer on each invocation.
 */
package bill.factory;

import com.orange.care.bill.model.OldBillsResponse;

import kotlin.jvm.functions.Function0;

public final class OldBillsResponseFactory implements Function0 {
    @Override
    public final Object invoke() {
        return OldBillsResponse.createChildSerializer();
    }
}
