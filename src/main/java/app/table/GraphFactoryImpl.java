package app.table;

import java.util.Map;

import app.graph.support.GraphFactory;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * The copy factory of the view graph: a copied node or edge of a view graph gets a copy of its
 * original's realizer, when the original lies in a view graph too, or else the target's prototype;
 * other graphs get plain nodes and edges.
 */
class GraphFactoryImpl implements GraphFactory {

    public GraphNode createNode(app.treemap.Graph2 graph, GraphNode original) {
        if (graph instanceof Graph2 && original != null && original.getGraph() instanceof Graph2) {
            return ((Graph2) graph).createNodeFromRealizer(((Graph2) original.getGraph()).getNodeRealizer(original).createCopy());
        }
        return graph.createNode();
    }

    public TreeEntry createEdge(app.treemap.Graph2 graph, GraphNode source, GraphNode target, TreeEntry original) {
        if (graph instanceof Graph2 && original != null && original.getOwner() instanceof Graph2) {
            return ((Graph2) graph).createEdge(source, target, ((Graph2) original.getOwner()).getEdgeRealizer(original).createCopy());
        }
        return graph.createEdge(source, target);
    }

    public app.treemap.Graph2 createGraph() {
        return new Graph2();
    }

    public void prepareGraph(app.treemap.Graph2 source, app.treemap.Graph2 target) {
    }

    public void completeGraph(app.treemap.Graph2 source, app.treemap.Graph2 target, Map nodeMap, Map edgeMap) {
    }
}
