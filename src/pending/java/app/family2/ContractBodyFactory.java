/*
 * Supplier returning ContractBody's mobile phone carrier type serializer on each invocation.
 */
package app.family2;

import com.orange.care.family.model.ContractBody;

import kotlin.jvm.functions.Function0;

public final class ContractBodyFactory implements Function0 {
    @Override
    public final Object invoke() {
        return ContractBody.mobilePhoneCarrierTypeSerializer();
    }
}
