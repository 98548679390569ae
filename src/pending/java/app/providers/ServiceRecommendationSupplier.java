/*
 * Kotlin Function0 whose invoke() calls ServiceRecommendation.childSerializer() on every call and
 * returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.ServiceRecommendation;

import kotlin.jvm.functions.Function0;

public final class ServiceRecommendationSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ServiceRecommendation.childSerializer();
    }
}
