/*
 * Captures a text style and its overrides at construction and replays them into
 * bodySmallBoldLabelUpdate each time the composable lambda runs. The Composer and the unboxed
 * Integer are appended last, and the final fields keep every call on one instance identical.
 */
package com.orange.ob1.compose.components;

import app.text.c_2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextsContentLambda implements Function2 {
    public final long $color;
    public final c_2 $fontFamily;
    public final l3.h_2 $fontWeight;
    public final int $maxLines;
    public final int $minLines;
    public final int $overflow;
    public final p1.j_2 $style;
    public final int $textAlign;

    /**
     * The arguments arrive in a different order from the one invoke passes them in. maxLines,
     * minLines, overflow and textAlign are all ints, so swapping any of them compiles without
     * error but changes the rendered text.
     */
    public TextsContentLambda(int maxLines, int minLines, int overflow, int textAlign, long color, c_2 fontFamily, l3.h_2 fontWeight, p1.j_2 style) {
        this.$style = style;
        this.$fontFamily = fontFamily;
        this.$color = color;
        this.$fontWeight = fontWeight;
        this.$maxLines = maxLines;
        this.$minLines = minLines;
        this.$overflow = overflow;
        this.$textAlign = textAlign;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        return TextsKt.bodySmallBoldLabelUpdate(this.$style, this.$fontFamily, this.$color, this.$maxLines, this.$minLines, this.$fontWeight, this.$overflow, this.$textAlign, composer, intValue);
    }
}
