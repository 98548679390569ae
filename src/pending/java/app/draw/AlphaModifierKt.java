/*
 * Applies an alpha to a modifier, returning the modifier unchanged, without calling the graphics
 * helper, when alpha is exactly 1.
 */
package app.draw;

import org.jetbrains.annotations.NotNull;

import ui.UiModifier;

public final class AlphaModifierKt {
    @NotNull
    public static final UiModifier applyAlpha(@NotNull UiModifier modifier, float alpha) {
        if (alpha == 1.0f) {
            return modifier;
        }
        return androidx.compose.ui.graphics.a_2.c(modifier, alpha, null, 520187);
    }
}
