/*
 * NodeFactory that gives each new graph node a new EdgeBundleStar of its own, in which
 * registerEdges later keeps bundles.
 */
package app.solver;

import geometry.Point2;

import graph.GraphNode;
import graph.NodeFactory;

public final class SolverEdgeFactory extends NodeFactory {
    @Override // graph.NodeFactory
    public final GraphNode createNode(Point2 data) {
        return new SolverEdge(data, new EdgeBundleStar());
    }
}
