package app.geometry;

import org.jetbrains.annotations.NotNull;

public final class BezierFactory {
    // A Bézier curve is defined by 4 control points; every call yields a new instance.
    @NotNull
    public static final BezierCurve create(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        // Points are stored flat as x0, y0, x1, y1, x2, y2, x3, y3.
        return new BezierCurve(new float[]{x0, y0, x1, y1, x2, y2, x3, y3});
    }
}
