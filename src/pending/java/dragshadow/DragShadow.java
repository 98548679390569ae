/*
 * Drag shadow builder that paints the drag image with a supplied draw block and reports the
 * shadow's size. onDrawShadow wraps the platform canvas and points a fresh DrawContext's params at
 * this density, a left-to-right direction, the wrapped canvas and the packed size. It then runs
 * onDraw between save and restore and writes the earlier params back. onProvideShadowMetrics
 * unpacks the size, divides each dimension by the density and rounds it through roundToPx, then
 * centers the touch point.
 */
package dragshadow;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import units.Density;
import units.DensityScope;
import units.LayoutDirection;

import org.jetbrains.annotations.NotNull;

import graphics.ClipRegion;
import graphics.CanvasWrapper;
import graphics.EmptyCanvas;

import drawing.DrawContext;
import drawing.DrawScope;

public final class DragShadow extends View.DragShadowBuilder {
    @NotNull
    public final DensityScope density;
    public final long size;
    @NotNull
    public final Function1<DrawScope, Unit> onDraw;

    public DragShadow(DensityScope density, long size, Function1 onDraw) {
        this.density = density;
        this.size = size;
        this.onDraw = onDraw;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onDrawShadow(@NotNull Canvas canvas) {
        DrawContext drawContext = new DrawContext();
        LayoutDirection layoutDirection = LayoutDirection.Ltr;
        Canvas emptyCanvas = EmptyCanvas.canvas;
        CanvasWrapper canvasWrapper = new CanvasWrapper();
        canvasWrapper.canvas = canvas;
        DrawContext.DrawParams drawParams = drawContext.params;
        // The previous params are captured here and written back after drawing. With no
        // try/finally, an exception from onDraw skips both the canvas restore and the param reset.
        Density prevDensity = drawParams.density;
        LayoutDirection prevLayoutDirection = drawParams.layoutDirection;
        ClipRegion prevCanvas = drawParams.canvas;
        long prevSize = drawParams.size;
        drawParams.density = this.density;
        drawParams.layoutDirection = layoutDirection;
        drawParams.canvas = canvasWrapper;
        drawParams.size = this.size;
        canvasWrapper.save();
        this.onDraw.invoke(drawContext);
        canvasWrapper.restore();
        drawParams.density = prevDensity;
        drawParams.layoutDirection = prevLayoutDirection;
        drawParams.canvas = prevCanvas;
        drawParams.size = prevSize;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onProvideShadowMetrics(@NotNull Point outShadowSize, @NotNull Point outShadowTouchPoint) {
        long size = this.size;
        // The packed size holds the width in the high 32 bits and the height in the low 32 bits.
        outShadowSize.set(this.density.roundToPx(Float.intBitsToFloat((int) (size >> 32)) / this.density.getDensity()), this.density.roundToPx(Float.intBitsToFloat((int) (size & 4294967295L)) / this.density.getDensity()));
        // The touch point sits at the center using integer halving, so a 201 by 100 shadow gives
        // (100, 50).
        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
    }
}
