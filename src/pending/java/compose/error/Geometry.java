/*
 * Stateless math on Point2 values that projects a point onto a segment and measures to whichever
 * is nearest: an end or the line between them.
 */
package compose.error;

import geometry.Point2;

public final class Geometry {
    // Distance from a point to the segment between start and end
    public static double distanceToSegment(Point2 point, Point2 start, Point2 end) {
        double startX = start.x;
        double endX = end.x;
        // A zero-length segment would make lengthSquared zero and the division below undefined, so
        // that case measures straight to start.
        if (startX == endX) {
            double startY = start.y;
            if (startY == end.y) {
                return point.distanceTo(start);
            }
        }
        double dx = endX - startX;
        double dxSquared = dx * dx;
        double startY = start.y;
        double endY = end.y;
        double dySquared = (endY - startY) * (endY - startY);
        double lengthSquared = dxSquared + dySquared;
        double dot = ((point.x - startX) * dx) + ((point.y - startY) * (endY - startY));
        // t is the projection's position along the segment. Example: start (0,0), end (4,0) and
        // point (-1,0) give dot -4 and t -0.25, so the result is the distance to start, 1.
        double t = dot / lengthSquared;
        if (t <= 0.0d) {
            return point.distanceTo(start);
        }
        if (t >= 1.0d) {
            return point.distanceTo(end);
        }
        // This is the perpendicular distance, computed as the cross product divided by the length.
        // Example: point (2,3) on the segment above gives |-12/16| times 4, which is 3.
        return Math.abs((((startY - point.y) * dx) - ((startX - point.x) * (endY - startY))) / lengthSquared) * Math.sqrt(lengthSquared);
    }
}
