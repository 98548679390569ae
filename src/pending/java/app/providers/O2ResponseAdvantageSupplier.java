/*
 * Kotlin Function0 whose invoke() calls O2ResponseAdvantage.childSerializer() on every call and
 * returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.O2ResponseAdvantage;

import kotlin.jvm.functions.Function0;

public final class O2ResponseAdvantageSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return O2ResponseAdvantage.childSerializer();
    }
}
