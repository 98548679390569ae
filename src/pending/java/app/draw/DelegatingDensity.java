/*
 * ScreenDensity that forwards density and font scale to a replaceable DrawParams, starting from
 * DefaultDrawParams. createScope wraps a draw block in a new AnalyticsScope and remembers it.
 */
package app.draw;

import drawing.ReceiverScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import units.ScreenDensity;

public final class DelegatingDensity implements ScreenDensity {
    @NotNull
    public DrawParams params;
    @Nullable
    public AnalyticsScope lastScope;

    public DelegatingDensity() {
        this.params = DefaultDrawParams.INSTANCE;
    }

    @Override
    public final float getDensity() {
        // Reads through params on every call instead of caching, so reassigning params takes
        // effect immediately.
        return params.getDensity().getDensity();
    }

    @Override
    public final float getFontScale() {
        return params.getDensity().getFontScale();
    }

    @NotNull
    public final AnalyticsScope createScope(@NotNull Function1<? super ReceiverScope, Unit> block) {
        AnalyticsScope scope = new AnalyticsScope();
        scope.block = block;
        // Each call overwrites lastScope, so only the newest scope is kept.
        lastScope = scope;
        return scope;
    }
}
