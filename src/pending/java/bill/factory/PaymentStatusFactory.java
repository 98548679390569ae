/*
 * Supplier returning PaymentStatus's payment status id serializer on each call.
 */
package bill.factory;

import com.orange.care.bill.model.PaymentStatus;

import kotlin.jvm.functions.Function0;

public final class PaymentStatusFactory implements Function0 {
    @Override
    public final Object invoke() {
        return PaymentStatus.paymentStatusIdSerializer();
    }
}
