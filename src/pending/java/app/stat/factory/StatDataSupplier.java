/*
 * Supplies the StatData global items serializer on each invoke and holds no state.
 */
package app.stat.factory;

import com.orange.care.stat.model.StatData;

import kotlin.jvm.functions.Function0;

public final class StatDataSupplier
implements Function0 {
    @Override
    public final Object invoke() {
        return StatData.globalItemsSerializer();
    }
}
