/*
 * Zero-argument Kotlin function yielding the result of Item.stringListSerializer() on each call.
 */
package summary;

import com.orange.care.summary.model.Item;

import kotlin.jvm.functions.Function0;

public final class ItemSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Item.stringListSerializer();
    }
}
