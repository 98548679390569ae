/*
 * Function0 whose variant 0 returns the DashboardContract pushes serializer; any other variant
 * makes invoke throw IllegalStateException instead of returning a value.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.DashboardContract;

import kotlin.jvm.functions.Function0;

public final class LocalSavedStateOwnerSupplier implements Function0 {
    public final int variant;

    public LocalSavedStateOwnerSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Built with 0, every invoke returns; built with 1 or any other value, every invoke
        // throws.
        switch (this.variant) {
            case 0:
                return DashboardContract.pushesSerializer();
            default:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
        }
    }
}
