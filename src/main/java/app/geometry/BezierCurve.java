package app.geometry;

/** A cubic Bézier curve: its 4 control points stored flat as x0, y0, x1, y1, x2, y2, x3, y3. */
public class BezierCurve {
    public final float[] points;

    public BezierCurve(float[] points) {
        this.points = points;
    }

    public BezierCurve(int size) {
        this(new float[size]);
    }
}
