/*
 * Kotlin Function0 whose invoke() returns ZonesPush.childSerializer(), called afresh each time.
 */
package app.providers;

import com.orange.care.o2.model.o2.ZonesPush;

import kotlin.jvm.functions.Function0;

public final class ZonesPushSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ZonesPush.childSerializer();
    }
}
