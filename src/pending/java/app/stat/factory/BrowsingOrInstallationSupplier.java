/*
 * Lazily supplies one of two serializers chosen by index. Index 0 gives the BrowsingItem param
 * list serializer, and any other index gives the installation status serializer.
 */
package app.stat.factory;

import com.orange.care.equipment.model.InstallationStatus;
import com.orange.care.stat.model.BrowsingItem;

import kotlin.jvm.functions.Function0;

public final class BrowsingOrInstallationSupplier
implements Function0 {
    /**
     * Fixed at construction and read on every invoke.
     */
    public final int index;

    public BrowsingOrInstallationSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            default: {
                return InstallationStatus.installationStatusSerializer();
            }
            // Case 0 falls out of the switch to the return below.
            case 0: 
        }
        return BrowsingItem.paramListSerializer();
    }
}
