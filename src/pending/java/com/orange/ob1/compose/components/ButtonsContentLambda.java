/*
 * Captures every styling and content value of a button at construction and replays them into
 * ButtonsKt.Buttons each time the composable lambda runs. The Composer and the Integer argument
 * are appended at the end of that call. The fields are final, so one instance always renders with
 * the same values, and a different button needs a new instance.
 */
package com.orange.ob1.compose.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b5_2;

import kotlin.jvm.functions.Function2;

public final class ButtonsContentLambda implements Function2 {
    public final String $contentDescription;
    public final long $contentTextColor;
    public final long $containerColor;
    public final a3.p2_2 $end;
    public final float $height;
    public final Integer $iconWidth;
    public final Integer $maxLines;
    public final Boolean $onlyIcon;
    public final Integer $paddingEnd;
    public final Integer $paddingStart;
    public final b5_2 $shape;
    public final String $text;
    public final p1.j_2 $textStyle;

    /**
     * The parameter order here differs from the order used in invoke. Each argument is stored
     * under its own name, so swapping two arguments of the same type (the Integer ones, or the
     * long colors) compiles without error but renders a different button.
     */
    public ButtonsContentLambda(p1.j_2 textStyle, Integer maxLines, a3.p2_2 end, Boolean onlyIcon, Integer iconWidth, Integer paddingStart, Integer paddingEnd, float height, long contentTextColor,
            androidx.compose.runtime.a2_2 shape, String contentDescription, String text, long containerColor) {
        this.$textStyle = textStyle;
        this.$maxLines = maxLines;
        this.$end = end;
        this.$onlyIcon = onlyIcon;
        this.$iconWidth = iconWidth;
        this.$paddingStart = paddingStart;
        this.$paddingEnd = paddingEnd;
        this.$height = height;
        this.$contentTextColor = contentTextColor;
        this.$shape = shape;
        this.$contentDescription = contentDescription;
        this.$text = text;
        this.$containerColor = containerColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The cast and unboxing run on every call, so a null or non-Integer second argument throws
        // before Buttons is reached.
        int intValue = (Integer) obj2;
        return ButtonsKt.Buttons(this.$textStyle, this.$maxLines, this.$end, this.$onlyIcon, this.$iconWidth, this.$paddingStart, this.$paddingEnd, this.$height, this.$contentTextColor, this.$shape, this.$contentDescription, this.$text, this.$containerColor, composer, intValue);
    }
}
