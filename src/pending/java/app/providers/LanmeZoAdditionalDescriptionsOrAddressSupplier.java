/*
 * Kotlin Function0 that serves two static serializer getters from one class. The selector fixed at
 * construction picks which getter invoke() calls for the whole life of the instance.
 */
package app.providers;

import com.orange.care.documents.model.Contract;
import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.jvm.functions.Function0;

public final class LanmeZoAdditionalDescriptionsOrAddressSupplier implements Function0 {

    // 0 supplies the offer serializer, any other value the contract address one
    public final int selector;

    public LanmeZoAdditionalDescriptionsOrAddressSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Exactly 0 reaches additionalDescriptionsSerializer(); 1, 2 or -1 all take the default
        // and return Contract.Address.typeSerializer().
        switch (this.selector) {
            case 0:
                return LanmeZo.additionalDescriptionsSerializer();
            default:
                return Contract.Address.typeSerializer();
        }
    }
}
