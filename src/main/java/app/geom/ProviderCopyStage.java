/*
 * Records the source point of each edge marked active by the NODES_DP_KEY provider and the target
 * point of each edge marked active by the EDGES_DP_KEY provider, runs the core layout, then writes
 * the stored points back so the core layout's changes to them are undone.
 */
package app.geom;

import app.treemap.EdgeIterator;
import app.treemap.Handle;
import app.treemap.Property;
import app.treemap.TreeEntry;
import app.graph.support.IntArrays;

public class ProviderCopyStage extends LayoutStageBase {

    public boolean canLayout(LayoutGraphModel graph) {
        // no special requirements
        return true;
    }

    public void doLayout(LayoutGraphModel graph) {
        Handle nodes = graph.entryFor(ProviderCopy.NODES_DP_KEY);
        Handle edges = graph.entryFor(ProviderCopy.EDGES_DP_KEY);
        Property sourceNodes = IntArrays.create();
        Property sourceEdges = IntArrays.create();

        // store the end points of the marked edges
        TreeEntry edge = null;
        EdgeIterator ec = graph.edges();
        Object tmp = null;
        boolean isNode;
        while (ec.hasNode()) {
            edge = ec.getNode();
            tmp = nodes;

            // Here tmp holds the node provider handle itself, so a missing provider skips all
            // source points.
            if (tmp != null) {
                Marker marker = (Marker) nodes.get(edge);
                if (marker != null && marker.isActive()) {
                    sourceNodes.setObject(edge, graph.getSourcePoint(edge));
                }
            }

            if (edges != null) {
                Marker marker = (Marker) edges.get(edge);
                if (marker != null && marker.isActive()) {
                    sourceEdges.setObject(edge, graph.getTargetPoint(edge));
                }
            }
            ec.advance();
        }
        doLayoutCore(graph);

        // restore the stored end points
        Object value;
        ec = graph.edges();
        isNode = false;
        // Two-phase loop: the else branch fetches the next edge and its stored source point into
        // tmp, then the if branch applies that point and any stored target point before advancing.
        while (true) {
            if (isNode) {
                value = tmp;
                if (value != null) {
                    graph.setSourcePoint(edge, (PointD) value);
                }
                value = sourceEdges.get(edge);
                if (value != null) {
                    graph.setTargetPoint(edge, (PointD) value);
                }
                ec.advance();
                isNode = false;
            } else {
                // Leaves the loop only once every edge has been restored.
                if (!ec.hasNode())
                    break;
                edge = ec.getNode();
                tmp = sourceNodes.get(edge);
                isNode = true;
            }
        }
    }
}
