/*
 * Describes a polygon corner from three packed points and derives the values used to round it:
 * unit directions from the vertex toward both neighbours, a tangent distance from the offset's x,
 * and a ramp over the corner length. roundedBezier is a separate static step that builds one cubic
 * Bézier running from a point on a side to a tangent point on a circle around center.
 */
package app.geometry;

import collection.FloatPair;

// Corner description: previous point, vertex and next point, with optional rounding
public final class RoundedCorner {
    public final long previous;
    public final long vertex;
    public final long next;
    public final long startDirection;
    public final long endDirection;
    public final float offsetX;
    public final float offsetY;
    public final float tangentLength;
    public long position;

    public RoundedCorner(long previous, long vertex,
                         long next, Offset offset) {
        this.previous = previous;
        this.vertex = vertex;
        this.next = next;

        // Normalize
        startDirection = VectorMath.normalize(
                VectorMath.subtract(previous, vertex));

        endDirection = VectorMath.normalize(
                VectorMath.subtract(next, vertex));

        offsetX = offset != null ? offset.x : 0f;
        offsetY = offset != null ? offset.y : 0f;

        // Both directions are unit vectors, so their dot product is the cosine of the corner
        // angle.
        float cos = VectorMath.dot(startDirection, endDirection);
        float pi = GeometryUtils.PI;
        // (1 + cos) / sin is the cotangent of half the angle, e.g. a right angle with offsetX 10
        // gives a tangentLength of 10; nearly straight corners (sin at most 0.001) get 0, and a
        // rounding error that makes sqrt return NaN also fails that test.
        float sin = (float) Math.sqrt(1 - cos * cos);

        // Calculate tangential dedent distance
        tangentLength = (sin > 0.001)
                ? offsetX * (1 + cos) / sin
                : 0;

        position = FloatPair.pack(0, 0);
    }

    public final float computeOffset(float position) {
        float cornerLength = getCornerLength();
        float arcRadius = offsetY;

        // Past the corner length the full offsetY is returned; because this check runs before the
        // division below, a corner length equal to tangentLength never divides by zero.
        if (position > cornerLength) {
            return arcRadius;
        }

        float baseline = tangentLength;

        // Between tangentLength and the corner length the value ramps linearly up to offsetY, e.g.
        // with tangentLength 10 and offsetY 0.5 the corner length is 15, and position 12 gives 0.5
        // * 2 / 5 = 0.2; at or below tangentLength it is 0.
        if (position > baseline) {
            return arcRadius * (position - baseline) / (getCornerLength() - baseline);
        }

        return 0;
    }

    public static BezierCurve roundedBezier(float roundCut, float smoothing, long corner, long sideStart,
                                            long arcPoint, long otherArcPoint, long center, float radius) {
        // Normalize direction
        long direction = VectorMath.normalize(
                VectorMath.subtract(sideStart, corner));

        // Direction is used here to generate the starting dedent point
        long swingTangent1 = VectorMath.add(corner,
                VectorMath.multiply(
                        VectorMath.multiply(
                                direction, roundCut), 1 + smoothing));

        long swingTangent2 = VectorMath.divide(
                VectorMath.add(arcPoint, otherArcPoint), 2f);

        // Intermediate point between the arc point and the midpoint
        long swingTangent3 = FloatPair.pack(GeometryUtils.lerp(
                        VectorMath.getX(arcPoint), VectorMath.getX(swingTangent2), smoothing),
                GeometryUtils.lerp(
                        VectorMath.getY(arcPoint), VectorMath.getY(swingTangent2), smoothing)
        );

        // Projects swingTangent3 radially onto the circle to get the curve's end point;
        // GeometryUtils.normalize throws if swingTangent3 coincides with center.
        long tangent = VectorMath.add(
                center,
                VectorMath.multiply(
                        GeometryUtils.normalize(
                                VectorMath.getX(swingTangent3) - VectorMath.getX(center),
                                VectorMath.getY(swingTangent3) - VectorMath.getY(center)),
                        radius
                )
        );

        long tangentVector = VectorMath.subtract(tangent, center);
        // Two 90° rotations of the radius vector give its negation, which is the normal of the
        // circle's tangent line at that point.
        long tangentNormalVector = FloatPair.pack(-VectorMath.getY(
                tangentVector), VectorMath.getX(tangentVector));

        long tangentNormalVector2 = FloatPair.pack(
                -VectorMath.getY(tangentNormalVector),
                VectorMath.getX(tangentNormalVector));

        // Intersect the side line with the circle's tangent line at the tangent point
        FloatPair intersection;
        // Solving (sideStart + t·direction − tangent)·normal = 0 gives t = numerator /
        // denominator; a near-zero denominator means the side runs parallel to the tangent line.
        float denominator = VectorMath.dot(direction, tangentNormalVector2);

        if (Math.abs(denominator) < 0.0001f) {
            intersection = null;
        } else {
            float numerator = VectorMath.dot(
                    VectorMath.subtract(tangent, sideStart),
                    tangentNormalVector2);

            float areaDet = Math.abs(denominator);
            float numeratorDet = Math.abs(numerator);

            // Rejects cases where |t| would exceed 10000, so a nearly parallel side cannot push
            // the control point far away; the control point then falls back to arcPoint.
            if (areaDet < 0.0001f * numeratorDet) {
                intersection = null;
            } else {
                long intersectionPoint = VectorMath.add(
                        sideStart,
                        VectorMath.multiply(direction, numerator / denominator)
                );

                intersection = new FloatPair(intersectionPoint);
            }
        }

        long point2 = (intersection != null)
                ? intersection.bits
                : arcPoint;

        long start = swingTangent1;

        // Cubic control point two thirds of the way towards point2
        long point1 = VectorMath.divide(
                VectorMath.add(start,
                        VectorMath.multiply(
                                point2, 2f)), 3f);

        float[] curve = new float[]{
                VectorMath.getX(start),
                VectorMath.getY(start),
                VectorMath.getX(point1),
                VectorMath.getY(point1),
                VectorMath.getX(point2),
                VectorMath.getY(point2),
                VectorMath.getX(tangent),
                VectorMath.getY(tangent)
        };

        return new BezierCurve(curve);
    }

    public final float getCornerLength() {
        // Scales tangentLength by 1 + offsetY, e.g. 10 and 0.5 give 15.
        return tangentLength * (1 + offsetY);
    }
}
