/*
 * Kotlin Function0 that serves two static serializer getters from one class. The selector fixed at
 * construction picks which getter invoke() calls for the instance's whole life.
 */
package app.providers;

import com.orange.care.documents.model.Contract;
import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.jvm.functions.Function0;

public final class LanmeZoPromoteDescriptionsOrAddressTypeSupplier implements Function0 {

    // 0 supplies the offer serializer, any other value the contract address type one
    public final int selector;

    public LanmeZoPromoteDescriptionsOrAddressTypeSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Exactly 0 reaches promoteDescriptionsSerializer(); 1, 5 or -3 all take the default and
        // return Contract.AddressType.createSerializer().
        switch (this.selector) {
            case 0:
                return LanmeZo.promoteDescriptionsSerializer();
            default:
                return Contract.AddressType.createSerializer();
        }
    }
}
