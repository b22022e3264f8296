package app.graph.support;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.util.Map;

/**
 * Makes the graph, nodes and edges of a copy, with hooks before and after the copy.
 */
public interface GraphFactory {

    GraphNode createNode(Graph2 graph, GraphNode original);

    TreeEntry createEdge(Graph2 graph, GraphNode source, GraphNode target, TreeEntry original);

    Graph2 createGraph();

    /**
     * Called before the copy, from the source graph to the new target graph.
     */
    void prepareGraph(Graph2 source, Graph2 target);

    /**
     * Called after the copy, with the maps the copy built.
     */
    void completeGraph(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap);
}
