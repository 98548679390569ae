/*
 * Draw callback that captures the selection flag and both colors when built. On each call it
 * passes them, with the CanvasScope it receives, to drawOemRadioCanvas.
 */
package com.orange.ob1.compose.components;

import kotlin.jvm.functions.Function1;

import drawing.CanvasScope;

public final class RadioButtonStateHandler implements Function1 {
    public final boolean selected;
    public final long colorOn;
    public final long colorOff;

    /**
     * Both colors come before the flag here, unlike the field order.
     */
    public RadioButtonStateHandler(long colorOn, long colorOff, boolean selected) {
        this.selected = selected;
        this.colorOn = colorOn;
        this.colorOff = colorOff;
    }

    @Override
    public final Object invoke(Object scope) {
        return RadioButtonKt.drawOemRadioCanvas(this.selected, this.colorOn, this.colorOff, (CanvasScope) scope);
    }
}
