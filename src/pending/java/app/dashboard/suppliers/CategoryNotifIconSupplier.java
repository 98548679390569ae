/*
 * Supplies one of two serializer objects on demand through Function0.invoke, chosen by the variant
 * fixed at construction.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.DashboardCategory;
import com.orange.care.notification.model.NotifFunctionalIcon;

import kotlin.jvm.functions.Function0;

public final class CategoryNotifIconSupplier implements Function0 {
    public final int variant;

    public CategoryNotifIconSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardCategory serializer; any other value, negative included,
        // yields the NotifFunctionalIcon one.
        switch (this.variant) {
            case 0:
                return DashboardCategory.createSerializer();
            default:
                return NotifFunctionalIcon.createSerializer();
        }
    }
}
