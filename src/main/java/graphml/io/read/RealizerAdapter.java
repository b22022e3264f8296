/*
 * Answers element-mapper queries for a graph being written by passing grouping questions to a
 * KeyCache built for that graph.
 */
package graphml.io.read;

import app.geom.grouping.KeyCache;
import app.graph.support.BoolDataValue;
import graphml.io.write.WriteContext;
import graphml.io.write.x;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

/**
 * Element mapper backed by a KeyCache for the graph being written.
 */
public class RealizerAdapter implements x {
    private final KeyCache keyCache;

    public RealizerAdapter(KeyCache keyCache) {
        this.keyCache = keyCache;
    }

    public boolean isSupported(WriteContext context, GraphNode node) {
        // Group nodes count as unsupported, which GroupFolderMarker writes as
        // group folders.
        return !keyCache.isGroupNode(node);
    }

    public KeyMap mapRealizer(WriteContext context, GraphNode node) {
        return keyCache.getChildren(node);
    }

    public GraphNode getRealizer(WriteContext context) {
        // Always null, whatever the context.
        return null;
    }

    public GraphNode wrapRealizer(WriteContext context, GraphNode node) {
        return keyCache.lookup(node);
    }

    public GraphNode mergeRealizers(WriteContext context, GraphNode n1, GraphNode n2) {
        return keyCache.merge(n1, n2);
    }

    // Only the top levels of the write path get the graph's edges.
    public EdgeList2 findEdgeRealizer(WriteContext context, Graph2 graph) {
        // Paths shorter than three get all of the graph's edges with a TRUE flag; deeper paths get
        // an empty list. For example, a path of size 2 yields every edge, and size 3 yields none.
        return context.getPath().size() < 3 ? new EdgeList2(graph.edges(), BoolDataValue.of(Boolean.TRUE)) : new EdgeList2();
    }

    public Graph2 getNodeRealizer(WriteContext context, GraphNode node) {
        return context.getGraph();
    }

    public GraphNode getLabelRealizer(WriteContext context, TreeEntry edge) {
       // Returns the edge's start node, while createLabelRealizer returns its end node.
       return edge.getStartNode();
    }

    public GraphNode createLabelRealizer(WriteContext context, TreeEntry edge) {
        return edge.getEndNode();
    }

    /**
     * Returns null when KeyCache.supports rejects the graph, so callers must check the result
     * before using it.
     */
    public static RealizerAdapter forGraph(Graph2 g) {
        if(KeyCache.supports(g)) {
            return new RealizerAdapter(new KeyCache(g));
        }
        else {
            return null;
        }
    }
}
