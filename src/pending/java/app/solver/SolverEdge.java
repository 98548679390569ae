/*
 * GraphNode made from a point and an EdgeBundleStar, adding nothing of its own.
 */
package app.solver;

import geometry.Point2;

import graph.GraphNode;

public final class SolverEdge extends GraphNode {
    public SolverEdge(Point2 data, EdgeBundleStar people2) {
        super(data, people2);
    }
}
