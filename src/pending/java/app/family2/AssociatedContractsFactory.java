/*
 * Supplier that hands back AssociatedContractsBody's contracts serializer each time it is invoked.
 */
package app.family2;

import com.orange.care.family.model.AssociatedContractsBody;

import kotlin.jvm.functions.Function0;

public final class AssociatedContractsFactory implements Function0 {
    @Override
    public final Object invoke() {
        return AssociatedContractsBody.createContractsSerializer();
    }
}
