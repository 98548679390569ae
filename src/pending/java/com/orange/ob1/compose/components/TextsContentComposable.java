/*
 * Captures every styling and text input of a text link when built. Each time Compose invokes it
 * with a Composer and boxed change flags, it passes them in a fixed order to
 * TextsKt.textLinkContent. The constructor and invoke use a different order from the field
 * declarations, so a new parameter has to be placed consistently in all three.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b5_2;

import kotlin.jvm.functions.Function2;

import graphics.ColorValue2;

public final class TextsContentComposable implements Function2 {

    public final boolean enabled;

    public final ChevronDirection chevronDirection;

    public final boolean inverse;

    public final ColorValue2 colorValue;

    public final boolean bold;

    public final String text;

    public final boolean showChevron;

    public final long color;

    public final b5_2 expandedState;

    public final boolean underline;

    public TextsContentComposable(boolean enabled, long color, boolean underline, boolean showChevron, ChevronDirection chevronDirection, boolean inverse, ColorValue2 colorValue, boolean bold, String text, androidx.compose.runtime.a2_2 expandedState) {
        this.enabled = enabled;
        this.color = color;
        this.underline = underline;
        this.showChevron = showChevron;
        this.chevronDirection = chevronDirection;
        this.inverse = inverse;
        this.colorValue = colorValue;
        this.bold = bold;
        this.text = text;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The argument order here follows the constructor, not the field list. Swapping two
        // booleans such as underline and showChevron would still compile but would change the
        // rendering.
        return TextsKt.textLinkContent(this.enabled, this.color, this.underline, this.showChevron, this.chevronDirection, this.inverse, this.colorValue, this.bold, this.text, this.expandedState, (Composer) composer, (Integer) changed);
    }
}
