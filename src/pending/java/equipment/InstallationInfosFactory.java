/*
 * Supplier that returns InstallationInfos.interventionTypeSerializer() each time it is invoked,
 * with nothing cached.
 */
package equipment;

import com.orange.care.equipment.model.InstallationInfos;

import kotlin.jvm.functions.Function0;

public final class InstallationInfosFactory implements Function0 {
    @Override
    public final Object invoke() {
        return InstallationInfos.interventionTypeSerializer();
    }
}
