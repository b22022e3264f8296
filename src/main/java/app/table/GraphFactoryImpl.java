package app.table;

import java.util.Map;

import app.graph.support.GraphFactory;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * The copy factory of the view graph: a copied node or edge gets a copy of its original's
 * realizer, when the original lies in a view graph, or else the target's prototype.
 */
class GraphFactoryImpl implements GraphFactory {

    public GraphNode createNode(app.treemap.Graph2 graph, GraphNode original) {
        Graph2 target = (Graph2) graph;
        if (original != null && original.getGraph() instanceof Graph2) {
            return target.createNodeFromRealizer(((Graph2) original.getGraph()).getNodeRealizer(original).createCopy());
        }
        return target.createNode();
    }

    public TreeEntry createEdge(app.treemap.Graph2 graph, GraphNode source, GraphNode target, TreeEntry original) {
        Graph2 copy = (Graph2) graph;
        if (original != null && original.getOwner() instanceof Graph2) {
            return copy.createEdge(source, target, ((Graph2) original.getOwner()).getEdgeRealizer(original).createCopy());
        }
        return copy.createEdge(source, target);
    }

    public app.treemap.Graph2 createGraph() {
        return new Graph2();
    }

    public void prepareGraph(app.treemap.Graph2 source, app.treemap.Graph2 target) {
    }

    public void completeGraph(app.treemap.Graph2 source, app.treemap.Graph2 target, Map nodeMap, Map edgeMap) {
    }
}
