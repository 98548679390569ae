/*
 * Classifies a point against a polygon ring by casting a ray toward increasing x, counting how
 * often it crosses the ring's edges and reporting boundary hits first. classifyPoint is a static
 * helper; matches separately accepts ints from -140 through -44.
 */
package app.ssm.filter;

import app.functional.Matcher2;
import app.route.RouteUtilsKt;
import org.locationtech.jts.geom.Coordinate;

public final class PolygonPointClassifier implements Matcher2 {

    // Returns 0 when the point lies inside the polygon, 1 when it lies on its boundary and 2 when it lies outside.
    public static int classifyPoint(Coordinate point, Coordinate[] points) {
        // Counts the edges that the rightward ray crosses; the parity of this count decides inside
        // versus outside.
        int crossings = 0;
        boolean onSegment = false;
        // Edges join consecutive entries only, so the closing edge is tested only if the ring
        // repeats its first point at the end.
        for (int index = 1; index < points.length; index++) {
            Coordinate end = points[index];
            Coordinate next = points[index - 1];
            double endX = end.x;
            double pointX = point.x;
            // An edge with both endpoints strictly left of the point cannot meet the ray and is
            // skipped.
            if (!(endX < pointX) || !(next.x < pointX)) {
                double nextX = next.x;
                // A point that touches a vertex is on the boundary. Each vertex except the last is
                // tested here as the start of an edge.
                if (pointX == nextX && point.y == next.y) {
                    onSegment = true;
                } else {
                    double endY = end.y;
                    double pointY = point.y;
                    // For a horizontal edge on the point's row, the swap makes endX the smaller x.
                    // Example: an edge from x=4 to x=1 at y=2 with the point at (3,2) gives 1 ≤ 3
                    // ≤ 4, so the point is on the boundary.
                    if (endY == pointY && next.y == pointY) {
                        if (endX > nextX) {
                            double temp = nextX;
                            nextX = endX;
                            endX = temp;
                        }
                        if (pointX >= endX && pointX <= nextX) {
                            onSegment = true;
                        }
                    } else if (endY > pointY && next.y <= pointY || next.y > pointY && endY <= pointY) {
                        int orientation = RouteUtilsKt.orientation(end, next, point);
                        // A zero orientation means the point is collinear with this straddling
                        // edge and is treated as on the boundary.
                        if (orientation != 0) {
                            // Flipping the sign for downward edges makes the result independent of
                            // edge direction; only a normalized value of 1 adds a crossing.
                            if (next.y < end.y) {
                                orientation = -orientation;
                            }
                            if (orientation == 1) {
                                crossings++;
                            }
                        } else {
                            onSegment = true;
                        }
                    }
                }
            }
            if (onSegment) {
                return 1;
            }
        }
        // Example: ring (0,0),(2,0),(2,2),(0,2),(0,0) with point (1,1). The x=0 edge is fully left
        // and the horizontal edges don't straddle y=1, so only the x=2 edge can count. A count of
        // 1 is odd and gives 0.
        return onSegment ? 1 : crossings % 2 == 1 ? 0 : 2;
    }

    @Override // app.functional.Matcher2
    public boolean matches(Object kind, Object arg) {
        // Accepts -140 through -44; intValue drops any fractional part first.
        long value = ((Number) kind).intValue();
        return -140L <= value && value < -43L;
    }
}
