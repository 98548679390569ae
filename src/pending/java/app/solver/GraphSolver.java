/*
 * Works on shape graph sets kept in nodes, indexed by set number, and on a shared NodeMap graph
 * whose nodes are reached by point. Each set number also picks a slot in every Label's locations,
 * so the propagate methods copy one set's location values onto the shared nodes without touching
 * other sets' slots. registerEdges groups edge ends into bundles per point, and updateWeights
 * fills in locations for isolated edges by locating them in another set's shape, listing them in
 * changedEdges.
 */
package app.solver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

import statemachine.StateAction;

import geometry.Shape;

import app.route.BoundaryRule;
import app.route.LocationResolver;
import app.route.SolverContext;

import boundary.BoundaryBuilder;

import graph.Edge;
import graph.EdgeEnd;
import graph.EdgeIntersection;
import graph.GraphNode;
import graph.Label;
import graph.LocationSet;
import graph.NodeMap;
import graph.ShapeGraph;

public final class GraphSolver {
    public SolverContext context;
    public NodeMap graph;
    public ArrayList changedEdges;
    public LocationResolver resolver;
    public ShapeGraph[] nodes;

    // Returns -1 when the shape has no usable boundary, 0 for lines, else its boundary dimension.
    public static int resolveTarget(Shape target, BoundaryRule vehicle) {
        boolean secondaryDest;
        boolean valid = false;
        // An empty shape is never valid and gives -1.
        if (!target.isEmpty()) {
            int type = target.getDimension();
            // Dimension 0 is never valid; dimension 1 is valid only if BoundaryBuilder with the
            // rule builds a non-empty boundary; any other dimension is always valid.
            if (type != 0) {
                secondaryDest = (type == 1) ? !new BoundaryBuilder(target, vehicle).build().isEmpty() : true;
            } else {
                secondaryDest = false;
            }
            valid = secondaryDest;
        }
        if (valid) {
            // Example: a line with a non-empty boundary gives 0, a 2-dimensional shape gives its
            // getBoundaryDimension(), and a point gives -1.
            return target.getDimension() == 1 ? 0 : target.getBoundaryDimension();
        }
        return -1;
    }

    // Copies the edge locations of one node set onto the nodes found along each edge.
    public final void propagateForward(int sourceNode) {
        // sourceNode is both the index into nodes and the slot read and written in each label's
        // locations.
        ArrayList<Edge> outEdges = nodes[sourceNode].edges;
        int edgeCount = outEdges.size();
        // Despite its name, targetNode here counts edges of the source set.
        int targetNode = 0;
        while (targetNode < edgeCount) {
            Edge edge = outEdges.get(targetNode++);
            // The edge's location for this set decides the branch for every intersection point on
            // that edge.
            int constraint = ((Label) edge.label).getLocation(sourceNode);
            for (EdgeIntersection entry : (Collection<EdgeIntersection>) edge.intersections.entries.values()) {
                // The graph node for the intersection point is taken from addNode on the shared
                // graph.
                StateAction adjEdge = (SolverEdge) this.graph.addNode(entry.point);
                // With location 1, only nodes that already have a label change: their first value
                // becomes 0 if it was 1, else 1; e.g. 1 gives 0, while 0 or 2 give 1. Unlabelled
                // nodes are skipped.
                if (constraint == 1) {
                    Label existing = (Label) adjEdge.value;
                    if (existing == null) {
                        continue;
                    }
                    int otherVal = existing.getLocation(sourceNode);
                    int flip = (otherVal == 0 || otherVal != 1) ? 1 : 0;
                    ((Label) adjEdge.value).locations[sourceNode].values[0] = flip;
                } else if (adjEdge.value == null || ((Label) adjEdge.value).locations[sourceNode].isUnset()) {
                    // Any other location writes only to an unlabelled node or one whose slot for
                    // this set is unset, giving it 0 through new Label(sourceNode, 0) or the
                    // existing slot.
                    Label existing = (Label) adjEdge.value;
                    if (existing == null) {
                        adjEdge.value = new Label(sourceNode, 0);
                    } else {
                        existing.locations[sourceNode].values[0] = 0;
                    }
                }
            }
        }
    }

    // Copies the label of every node of the given set onto the matching graph node.
    public final void propagateBackward(int targetNode) {
        // The set's nodes are visited, not its edges, and each one overwrites the shared node's
        // slot for targetNode.
        Iterator<GraphNode> incoming = nodes[targetNode].nodeMap.iterator();
        while (incoming.hasNext()) {
            GraphNode edge = incoming.next();
            StateAction adjEdge = graph.addNode(edge.point);
            // Every node of the set must carry a Label in value, since getLocation is called on it
            // directly.
            int constraint = ((Label) edge.value).getLocation(targetNode);
            Label existing = (Label) adjEdge.value;
            // An unlabelled shared node gets new Label(targetNode, constraint); otherwise only the
            // first value of that set's slot changes.
            if (existing == null) {
                adjEdge.value = new Label(targetNode, constraint);
            } else {
                existing.locations[targetNode].values[0] = constraint;
            }
        }
    }

    // Groups edge ends sharing a point into bundles on that point's node.
    public final void registerEdges(ArrayList edges) {
        int count = edges.size();
        int index = 0;
        while (index < count) {
            EdgeEnd edge = (EdgeEnd) edges.get(index++);
            NodeMap graph = this.graph;
            // Bundles live in the star of the point's graph node and are looked up by the edge end
            // itself, so the TreeMap's EdgeEnd ordering decides which ends share a bundle.
            EdgeBundleStar people = graph.addNode(edge.point).star;
            TreeMap<EdgeEnd, EdgeBundle> peopleMap = people.bundles;
            EdgeBundle existing = peopleMap.get(edge);
            if (existing == null) {
                // The first end for a key makes a bundle labelled with new Label built from that
                // end's label and holding the end as its first member.
                EdgeBundle people2 = new EdgeBundle(edge.edge, edge.point, edge.direction, new Label(edge.getLabel()));
                people2.ends = new ArrayList();
                people2.ends.add(edge);
                peopleMap.put(edge, people2);
                // cachedEdges is cleared only when a bundle is added; adding an end to an existing
                // bundle leaves it.
                people.cachedEdges = null;
            } else {
                existing.ends.add(edge);
            }
        }
    }

    // Locates isolated edges of one set against the shape of the other set.
    public final void updateWeights(int sourceNode, int targetNode) {
        ArrayList<Edge> outEdges = nodes[sourceNode].edges;
        int edgeCount = outEdges.size();
        int edgeIdx = 0;
        while (edgeIdx < edgeCount) {
            Object rawEdge = outEdges.get(edgeIdx++);
            Edge edge = (Edge) rawEdge;
            // Non-isolated edges are left alone and are not added to changedEdges.
            if (edge.isolated) {
                Shape destNode = nodes[targetNode].shape;
                // For a target shape of dimension 0 or less the value is 2 without any locating;
                // otherwise the edge's first point, or null for an edge with no points, is located
                // through resolver, which must then be set.
                int result = destNode.getDimension() > 0
                        ? resolver.locate(edge.points.length > 0 ? edge.points[0] : null, destNode)
                        : 2;
                LocationSet target = ((Label) edge.label).locations[targetNode];
                // Every value in the edge's slot for targetNode gets the same result; e.g. a
                // three-value slot becomes 2, 2, 2 against a point shape.
                for (int i = 0; i < target.values.length; i++) {
                    target.values[i] = result;
                }
                // changedEdges must already hold a list here.
                changedEdges.add(edge);
            }
        }
    }
}
