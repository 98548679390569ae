/*
 * Supplier that returns Installation.statusEnumSerializer() each time it is invoked, caching
 * nothing.
 */
package equipment;

import com.orange.care.equipment.model.Installation;

import kotlin.jvm.functions.Function0;

public final class InstallationFactory implements Function0 {
    @Override
    public final Object invoke() {
        return Installation.statusEnumSerializer();
    }
}
