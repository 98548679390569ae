/*
 * Function0 whose invoke returns StoreList.childSerializers() as an Object on each call.
 */
package store;

import com.orange.care.rdv.model.store.StoreList;

import kotlin.jvm.functions.Function0;

public final class StoreListProvider implements Function0 {

    @Override
    public final Object invoke() {
        return StoreList.childSerializers();
    }
}
