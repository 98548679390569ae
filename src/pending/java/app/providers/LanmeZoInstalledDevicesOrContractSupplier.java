/*
 * Kotlin Function0 that serves two static serializer getters from one class. The selector fixed at
 * construction picks which getter invoke() calls.
 */
package app.providers;

import com.orange.care.documents.model.Contract;
import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.jvm.functions.Function0;

public final class LanmeZoInstalledDevicesOrContractSupplier implements Function0 {

    // 0 supplies the offer serializer, any other value the contract one
    public final int selector;

    public LanmeZoInstalledDevicesOrContractSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Exactly 0 reaches installedDevicesSerializer(); 1, 7 or -2 all take the default and
        // return Contract.statusSerializer().
        switch (this.selector) {
            case 0:
                return LanmeZo.installedDevicesSerializer();
            default:
                return Contract.statusSerializer();
        }
    }
}
