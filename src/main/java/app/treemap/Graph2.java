package app.treemap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A directed graph. Nodes and edges keep their creation order; each has a dense index. Value maps
 * over nodes and edges store their values in the elements themselves, and data providers can be
 * registered under a key.
 */
public class Graph2 {

    final ListStore nodeStore = new ListStore();

    final ListStore edgeStore = new ListStore();

    private final ArrayStore nodeMaps = new ArrayStore(nodeStore);

    private final ArrayStore edgeMaps = new ArrayStore(edgeStore);

    /**
     * Set by a removal; the next index read renumbers all nodes and edges.
     */
    boolean indexDirty;

    private final Map dataProviders = new HashMap();

    private final List listeners = new ArrayList();

    public Graph2() {
    }

    public GraphNode createNode() {
        GraphNode node = new GraphNode(this);
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 0, node));
        }
        return node;
    }

    public TreeEntry createEdge(GraphNode source, GraphNode target) {
        return createEdge(source, null, target, null, 0, 0);
    }

    /**
     * The references and modes place the edge in the source's out edges and the target's in edges,
     * as {@link GraphNode#linkOut} reads them.
     */
    public TreeEntry createEdge(GraphNode source, TreeEntry sourceReference, GraphNode target, TreeEntry targetReference, int sourceMode, int targetMode) {
        TreeEntry edge = new TreeEntry(this, source, sourceReference, target, targetReference, sourceMode, targetMode);
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 1, edge));
        }
        return edge;
    }

    void registerNode(GraphNode node) {
        node.graph = this;
        node.allocate(nodeMaps.width());
        node.index = nodeStore.size;
        nodeStore.append(node);
    }

    void registerEdge(TreeEntry edge, GraphNode source, TreeEntry sourceReference, GraphNode target, TreeEntry targetReference, int sourceMode, int targetMode) {
        edge.init(this, source, target, edgeMaps.width());
        source.linkOut(edge, sourceReference, sourceMode);
        target.linkIn(edge, targetReference, targetMode);
        edge.index = edgeStore.size;
        edgeStore.append(edge);
    }

    /**
     * Removes the node's edges first.
     */
    public void removeNode(GraphNode node) {
        while (node.firstOutEdge != null) {
            removeEdge(node.firstOutEdge);
        }
        while (node.firstInEdge != null) {
            removeEdge(node.firstInEdge);
        }
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 2, node));
        }
        nodeStore.remove(node);
        node.graph = null;
        indexDirty = true;
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 3, node));
        }
    }

    public void removeEdge(TreeEntry edge) {
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 4, edge));
        }
        edge.startNode.unlinkOut(edge);
        edge.endNode.unlinkIn(edge);
        edgeStore.remove(edge);
        edge.clearLinks();
        edge.setOwner(null);
        indexDirty = true;
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 5, edge));
        }
    }

    void updateIndices() {
        int i = 0;
        for (ArrayNode node = nodeStore.head; node != null; node = node.prev) {
            ((GraphNode) node).index = i++;
        }
        i = 0;
        for (ArrayNode edge = edgeStore.head; edge != null; edge = edge.prev) {
            ((TreeEntry) edge).index = i++;
        }
        indexDirty = false;
    }

    public boolean isEmpty() {
        return nodeStore.size == 0;
    }

    public int nodeCount() {
        return nodeStore.size;
    }

    public int edgeCount() {
        return edgeStore.size;
    }

    public Cursor2 nodes() {
        return new StoreCursor(nodeStore);
    }

    public EdgeIterator edges() {
        return new StoreCursor(edgeStore);
    }

    public GraphNode firstNode() {
        return (GraphNode) nodeStore.head;
    }

    public GraphNode[] getNodeArray() {
        GraphNode[] nodes = new GraphNode[nodeStore.size];
        int i = 0;
        for (ArrayNode node = nodeStore.head; node != null; node = node.prev) {
            nodes[i++] = (GraphNode) node;
        }
        return nodes;
    }

    /**
     * An edge from source to target, or null.
     */
    public TreeEntry findEdge(GraphNode source, GraphNode target) {
        for (TreeEntry edge = source.firstOutEdge; edge != null; edge = edge.previous) {
            if (edge.endNode == target) {
                return edge;
            }
        }
        return null;
    }

    public DoubleMap createNodeMap() {
        return nodeMaps.create("node map");
    }

    public void disposeNodeMap(DoubleMap map) {
        nodeMaps.dispose((IndexedPropertyAccessor) map);
    }

    public Property createEdgeMap() {
        return edgeMaps.create("edge map");
    }

    public void disposeEdgeMap(Property map) {
        edgeMaps.dispose((IndexedPropertyAccessor) map);
    }

    public void addDataProvider(Object key, Handle provider) {
        dataProviders.put(key, provider);
    }

    public Handle getDataProvider(Object key) {
        return (Handle) dataProviders.get(key);
    }

    public void removeDataProvider(Object key) {
        dataProviders.remove(key);
    }

    public void addGraphListener(GraphListener listener) {
        listeners.add(listener);
    }

    public void removeGraphListener(GraphListener listener) {
        listeners.remove(listener);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public void fireEvent(GraphEvent event) {
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((GraphListener) all[i]).onGraphEvent(event);
        }
    }
}
