/*
 * Function0 whose invoke returns Store.servicesSerializer() as an Object on each call.
 */
package store;

import com.orange.care.rdv.model.store.Store;

import kotlin.jvm.functions.Function0;

public final class ServicesSerializerProvider implements Function0 {

    @Override
    public final Object invoke() {
        return Store.servicesSerializer();
    }
}
