package equipment;

import com.orange.care.equipment.model.ElbeDexInstallationStatusResponse;

import kotlin.jvm.functions.Function0;

/**
 * Supplier for ElbeDexInstallationStatusResponse.statusSerializer(), called on every invoke with
 * nothing cached.
 */
public final class ElbeDexInstallationStatusResponseFactory implements Function0 {
    @Override
    public final Object invoke() {
        return ElbeDexInstallationStatusResponse.statusSerializer();
    }
}
