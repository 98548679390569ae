/*
 * Kotlin Function0 whose invoke() returns O2Action.childSerializer(), called afresh each time.
 */
package app.providers;

import com.orange.care.o2.model.o2.O2Action;

import kotlin.jvm.functions.Function0;

public final class O2ActionSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return O2Action.childSerializer();
    }
}
