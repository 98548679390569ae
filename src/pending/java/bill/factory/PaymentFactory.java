/*
 * Supplier returning Payment's label list serializer on each call.
 */
package bill.factory;

import com.orange.care.bill.model.Payment;

import kotlin.jvm.functions.Function0;

public final class PaymentFactory implements Function0 {
    @Override
    public final Object invoke() {
        return Payment.createLabelListSerializer();
    }
}
