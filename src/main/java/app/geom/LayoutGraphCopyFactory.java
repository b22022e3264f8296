package app.geom;

import app.graph.support.GraphFactory;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Map;

/**
 * Copies a layout graph into a plain layout graph: each copied node gets the place and size of its
 * original, each copied edge its ends and bends.
 */
public class LayoutGraphCopyFactory implements GraphFactory {

    public GraphNode createNode(Graph2 graph, GraphNode original) {
        GraphNode node = graph.createNode();
        // A layout is copied only when both graphs keep one; otherwise the new node keeps whatever
        // box the target graph gives a new node.
        if (graph instanceof LayoutGraphModel && original.getGraph() instanceof LayoutGraphModel) {
            LayoutGraphModel from = (LayoutGraphModel) original.getGraph();
            LayoutGraphModel to = (LayoutGraphModel) graph;
            to.setSize(node, from.getWidth(original), from.getHeight(original));
            to.setLocation(node, from.getX(original), from.getY(original));
        }
        return node;
    }

    public TreeEntry createEdge(Graph2 graph, GraphNode source, GraphNode target, TreeEntry original) {
        TreeEntry edge = graph.createEdge(source, target);
        // Offsets are copied as offsets, relative to the end-node centers, so each copied end sits
        // at the same place next to its new end node.
        if (graph instanceof LayoutGraphModel && original.getOwner() instanceof LayoutGraphModel) {
            LayoutGraphModel from = (LayoutGraphModel) original.getOwner();
            LayoutGraphModel to = (LayoutGraphModel) graph;
            to.setSourceOffset(edge, from.getSourceOffset(original));
            to.setTargetOffset(edge, from.getTargetOffset(original));
            // getPoints builds a new list and setPoints replaces all bends, so the copy shares no
            // list with the original.
            to.setPoints(edge, from.getPoints(original));
        }
        return edge;
    }

    public Graph2 createGraph() {
        return new DefaultLayoutGraphModel();
    }

    /**
     * The layouts travel with the nodes and edges; the graph as a whole has nothing to copy.
     */
    public void prepareGraph(Graph2 source, Graph2 target) {
    }

    /**
     * Nothing to finish: every node and edge already carries its layout.
     */
    public void completeGraph(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) {
    }
}
