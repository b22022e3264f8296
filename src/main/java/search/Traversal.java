package search;

import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.GraphNode;
import app.treemap.Graph2;
import app.treemap.Handle;
import app.treemap.KeyMap;
import app.treemap.LinkedMap;
import app.graph.support.IntArrays;

public class Traversal {
    public static final byte DIRECTION_FORWARD = 1;
    public static final byte DIRECTION_BACKWARD = 2;
    public static final byte DIRECTION_ALL = 3;

    private Traversal() {}

    /**
     * Conducts a non-directed breadth-first traversal through the Graph, starting at
     * the given vertices, all with level=0.
     *
     * @param graph The Graph.
     * @param start The vertices where the search starts.
     * @return A KeyMap array in which the vertices are grouped by level.
     */
    public static KeyMap[] traverse(Graph2 graph, KeyMap start) {
        // The visitor is a fresh int map sized by node capacity, so callers only get the grouped
        // levels back.
        return traverseFrom(graph, start,
                            IntArrays.asMap(new int[graph.nodeCount()]));
    }

    /**
     * Conducts a non-directed breadth-first traversal through the Graph, starting at
     * the vertices built from the graph's nodes and the given handle, each with
     * level=0.
     *
     * @param graph The Graph.
     * @param startWithWeights The handle used to build the start vertices.
     * @return A KeyMap array in which the vertices are grouped by level.
     */
    public static KeyMap[] traverseWithWeights(Graph2 graph, Handle
                                               startWithWeights) {
        return traverse(graph, new KeyMap(graph.nodes(), startWithWeights));
    }

    /**
     * Conducts a non-directed breadth-first traversal through the Graph, starting at
     * the vertices built from the graph's nodes and the given handle, each with
     * level=0.
     *
     * @param graph The Graph.
     * @param start The handle used to build the start vertices.
     * @param visitor receives the level of every vertex, -1 for unreached ones
     * @return A KeyMap array in which the vertices are grouped by level.
     */
    public static KeyMap[] traverseWithVisitor(Graph2 graph, Handle start,
                                               DoubleMap visitor) {
        return traverseFrom(graph, new KeyMap(graph.nodes(), start),
                            visitor);
    }

    /**
     * Conducts a non-directed breadth-first traversal through the Graph, starting at
     * the given vertices, each with level=0.
     *
     * @param graph The Graph.
     * @param start The vertices where the search starts.
     * @param visitor receives the level of every vertex, -1 for unreached ones
     * @return A KeyMap array in which the vertices are grouped by level.
     */
    public static KeyMap[] traverseFrom(Graph2 graph, KeyMap start,
                                        DoubleMap visitor) {
        return traverseFromDirected(graph, start, false, visitor);
    }

    /**
     * Conducts a breadth-first traversal through the Graph, starting at the given
     * vertices, each with level=0.
     *
     * @param graph The Graph.
     * @param start The vertices where the search starts.
     * @param reverse If <code>true</code>, only reverse edges are used for the
     * traversal.
     * @param visitor receives the level of every vertex, -1 for unreached ones
     * @return A KeyMap array in which the vertices are grouped by level.
     */
    public static KeyMap[] traverseFromDirected(Graph2 graph, KeyMap start,
                                                boolean reverse, DoubleMap visitor) {
        return traverseLevels(graph, start, reverse,  visitor, 0);
    }

    /**
     * Conducts a breadth-first traversal through the Graph, starting at the given
     * vertices, each with level=0, until at most the given depth.
     *
     * @param graph The Graph.
     * @param start The vertices where the search starts.
     * @param reverse If <code>true</code>, only reverse edges are used for the
     * traversal.
     * @param visitor receives the level of every vertex, -1 for unreached ones
     * @param depth if >0, the traversal stops at maximal the given depth.
     * @return A KeyMap array in which the vertices are grouped by level.
     */
    public static KeyMap[] traverseLevels(Graph2 graph, KeyMap start,
                                          boolean reverse, DoubleMap visitor, int depth) {
        return traverseByDirection(graph, start,
                                   (reverse ? DIRECTION_BACKWARD :
                                    DIRECTION_ALL), visitor, depth);
    }

    /**
     * Conducts a breadth-first traversal through the Graph, starting at the given
     * vertices, each with level=0, following the edges in the given direction.
     *
     * @param graph The Graph.
     * @param start The vertices where the search starts.
     * @param direction the direction in which the neighbors of a vertex are visited
     * @param visitor receives the level of every vertex, -1 for unreached ones
     * @param depth if >0, the traversal stops at maximal the given depth.
     * @return A KeyMap array in which the vertices are grouped by level.
     */
    public static KeyMap[] traverseByDirection(Graph2 graph, KeyMap start,
                                               byte direction, DoubleMap visitor, int depth) {
        // The direction is checked before anything else, so an unknown value fails even on an
        // empty graph and never reaches dir, whose fallback would quietly use all neighbors.
        switch (direction) {
        case (DIRECTION_FORWARD):
            break;
        case (DIRECTION_BACKWARD):
            break;
        case (DIRECTION_ALL):
            break;
        default:
            throw new IllegalArgumentException("Unsupported direction: " + direction);
        }

        LinkedMap result = new LinkedMap();
        KeyMap current;

        // An empty graph yields an empty array and leaves the visitor untouched.
        if (graph.isEmpty()) {
            return new KeyMap[0];
        }

        current = new KeyMap();
        GraphNode node, neighbor;
        int level = 0;
        // mark every vertex as not reached
        for (Cursor2 it1 = graph.nodes();
             it1.hasNode();) {
            node = (it1.getOwner());
            visitor.setInt(node,
                          -1);
            it1.advance();
        }
        // the start vertices form level 0
        for (Cursor2 it1 = start.nodes();
             it1.hasNode();) {
            node = it1.getOwner();
            visitor.setInt(node,
                      level);
            current.add(node);
            it1.advance();
        }


        // Each pass turns the previous frontier into a result entry and builds the next one; the
        // loop ends when a frontier is empty, so the empty last frontier is never stored.
        while (!current.isEmpty()) {
            KeyMap last = current;
            result.add(last);
            current = new KeyMap();
            // Level is raised before the neighbors are scanned, so vertices found from level 0 get
            // level 1.
            level++;
            for (Cursor2 it = last.nodes();
                 it.hasNode();) {
                node = it.getOwner();
                for (Cursor2 ait =
                        dir(node, direction);
                     ait.hasNode();) {
                    neighbor = ait.getOwner();
                    // A vertex is taken only the first time it is seen, which keeps each vertex in
                    // exactly one level and makes its level the shortest hop count.
                    if (visitor.getInt(neighbor) == -1) {
                        visitor.setInt(neighbor,
                                  level);
                        current.add(neighbor);
                    }
                    ait.advance();
                }
                it.advance();
            }
            // With depth 2 the loop stops after levels 0 and 1 are stored; the level-2 vertices
            // are already marked in the visitor but not returned. Depth 0 or below means no limit.
            if (depth >
                0 &&
                depth ==
                level) {break;}
        }

        return ((KeyMap[])result.toArray(new
                                         KeyMap[result.size()]));
    }

    /**
     * Maps a direction constant to the node cursor to follow; any other value falls back to all
     * neighbors.
     */
    private static Cursor2 dir(GraphNode node, byte
                                byDirection) {
        switch (byDirection) {
        case (DIRECTION_FORWARD):
            return node.successors();
        case (DIRECTION_BACKWARD):
            return node.predecessors();
        case (DIRECTION_ALL):
            return node.neighbors();
        default:
            return node.neighbors();
        }
    }
}
