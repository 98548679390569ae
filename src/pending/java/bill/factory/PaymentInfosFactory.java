/*
 * Supplier returning the history list serializer from PaymentInfos on each call.
 */
package bill.factory;

import com.orange.care.bill.model.PaymentInfos;

import kotlin.jvm.functions.Function0;

public final class PaymentInfosFactory implements Function0 {
    @Override
    public final Object invoke() {
        return PaymentInfos.historyListSerializer();
    }
}
