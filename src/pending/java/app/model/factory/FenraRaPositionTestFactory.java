/*
 * Function0 wrapper, usable wherever a no-argument Kotlin function is expected, around
 * FenraRaPositionTest's static serializer accessor.
 */
package app.model.factory;

import com.orange.care.mlb.model.FenraRaPositionTest;

import kotlin.jvm.functions.Function0;

public final class FenraRaPositionTestFactory implements Function0 {

    @Override
    public final Object invoke() {
        // Fetches FenraRaPositionTest's position-level serializer on each call.
        return FenraRaPositionTest.positionLevelSerializer();
    }
}
