package app.treemap;

/**
 * Constructs a system of indexed nodes.
 */
public interface NodeFactory
{
    /**
     * Builds the key object for the given contents.
     */
    Graph2 createKey(Object contents);
    GraphNode createList(Graph2 map, Object key);
    TreeEntry createNode(Graph2 map, GraphNode parent, GraphNode child,
                         Object value);
}
