/*
 * Kotlin Function0 whose invoke() returns ZonesPushes.childSerializer(), called afresh each time,
 * as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.ZonesPushes;

import kotlin.jvm.functions.Function0;

public final class ZonesPushesSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ZonesPushes.childSerializer();
    }
}
