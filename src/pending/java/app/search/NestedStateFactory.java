/*
 * Function0 that creates a new h80.f_2 around the SearchManager.SearchBody serializer instance on
 * each invoke.
 */
package app.search;

import kotlin.jvm.functions.Function0;

public final class NestedStateFactory implements Function0 {

    @Override
    public final Object invoke() {
        return new h80.f_2<>(SearchManager.SearchBody.SearchBodySerializer.INSTANCE);
    }
}
