/*
 * Captures a text style and its overrides at construction and replays them into
 * subTitleBarSmallLabelUpdate each time the composable lambda runs. The Composer and the unboxed
 * Integer are appended last, and the final fields keep every call on one instance identical.
 */
package com.orange.ob1.compose.components;

import app.text.c_2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TextsOtherLambda implements Function2 {
    public final long $fontSize;
    public final c_2 $fontStyle;
    public final l3.h_2 $lineHeight;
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
    public TextsOtherLambda(int maxLines, int minLines, int overflow, int textAlign, long fontSize, c_2 fontStyle, l3.h_2 lineHeight, p1.j_2 style) {
        this.$style = style;
        this.$fontStyle = fontStyle;
        this.$fontSize = fontSize;
        this.$maxLines = maxLines;
        this.$minLines = minLines;
        this.$lineHeight = lineHeight;
        this.$overflow = overflow;
        this.$textAlign = textAlign;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        return TextsKt.subTitleBarSmallLabelUpdate(this.$style, this.$fontStyle, this.$fontSize, this.$maxLines, this.$minLines, this.$lineHeight, this.$overflow, this.$textAlign, composer, intValue);
    }
}
