/*
 * Zero-argument supplier that chooses by mode. With 0 it builds a module that registers a new
 * CallLogEntity against the Kotlin class of AndroidKeyStoreManager.ViewModelClass. Any other value
 * returns Dashboard.getDashboardTypeSerializer().
 */
package app.navigation.actions;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import modules.ModuleBuilder;

public final class ScopedSupplier implements Function0 {
    public final int mode;

    public ScopedSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        Object module;
        switch (this.mode) {
            case 0:
                // Each mode-0 call creates a new builder and entity, so neither is reused across
                // calls.
                ModuleBuilder moduleBuilder = new ModuleBuilder();
                CallLogEntity callLogEntity = new CallLogEntity();
                moduleBuilder.register(Reflection.getOrCreateKotlinClass(AndroidKeyStoreManager.ViewModelClass.class), callLogEntity);
                module = moduleBuilder.build();
                break;
            default:
                module = Dashboard.getDashboardTypeSerializer();
                break;
        }
        return module;
    }
}
