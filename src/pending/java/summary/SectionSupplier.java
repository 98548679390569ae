/*
 * Zero-argument Kotlin function yielding the result of Section.itemsSerializer() on each call.
 */
package summary;

import com.orange.care.summary.model.Section;

import kotlin.jvm.functions.Function0;

public final class SectionSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Section.itemsSerializer();
    }
}
