/*
 * Zero-argument supplier whose mode picks the result: 0 creates a new e1_2 on each call, and any
 * other value returns Dashboard.getSharedServicesSerializer().
 */
package app.navigation.actions;

import androidx.lifecycle.e1_2;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.jvm.functions.Function0;

public final class DashboardSupplier implements Function0 {
    public final int mode;

    public DashboardSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return new e1_2();
            default:
                return Dashboard.getSharedServicesSerializer();
        }
    }
}
