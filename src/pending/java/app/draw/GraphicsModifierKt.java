/*
 * Sets or clears a shape on a modifier through the shared graphics helper; resetShape passes a
 * null shape.
 */
package app.draw;

import graphics.CornerShape;

import org.jetbrains.annotations.NotNull;

import ui.UiModifier;

public final class GraphicsModifierKt {
    @NotNull
    public static final UiModifier applyShape(@NotNull UiModifier modifier, @NotNull CornerShape shape) {
        return androidx.compose.ui.graphics.a_2.c(modifier, 0.0f, shape, 518143);
    }

    @NotNull
    public static final UiModifier resetShape(@NotNull UiModifier modifier) {
        return androidx.compose.ui.graphics.a_2.c(modifier, 0.0f, null, 520191);
    }
}
