/*
 * Kotlin Function0 whose invoke() calls InstalledServiceItem.childSerializer() on every call and
 * returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.InstalledServiceItem;

import kotlin.jvm.functions.Function0;

public final class InstalledServiceItemSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return InstalledServiceItem.childSerializer();
    }
}
