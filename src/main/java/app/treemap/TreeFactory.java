/*
 * Implements GraphFactory by delegating node and edge creation to the target graph, so the
 * original elements passed in are never copied from.
 */
package app.treemap;

import app.graph.support.GraphFactory;

import java.util.Map;

/**
 *  Default factory for graphs, nodes and edges; the copy hooks do nothing.
 */

class TreeFactory implements GraphFactory {

    /**
     * Returns a fresh node from graph.createNode(); the original node is not read.
     */
    public GraphNode createNode(Graph2 graph, GraphNode original) {
        return graph.createNode();
    }

    /**
     * Returns graph.createEdge(source, target) without reading the original edge.
     */
    public TreeEntry createEdge(Graph2 graph, GraphNode source, GraphNode target, TreeEntry original) {
        return graph.createEdge(source, target);
    }

    public Graph2 createGraph() {
        return new Graph2();
    }

    public void prepareGraph(Graph2 source, Graph2 target) {}

    public void completeGraph(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) {}
}
