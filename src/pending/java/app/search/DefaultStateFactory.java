/*
 * Function0 that builds a new h80.f_2 around y2_2.a on every invoke.
 */
package app.search;

import h80.y2_2;

import kotlin.jvm.functions.Function0;

public final class DefaultStateFactory implements Function0 {

    @Override
    public final Object invoke() {
        return new h80.f_2<>(y2_2.a);
    }
}
