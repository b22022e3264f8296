package app.treemap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A directed graph. Nodes and edges keep their creation order; each has a dense index. Value maps
 * over nodes and edges store their values in the elements themselves, and data providers can be
 * registered under a key.
 */
public class Graph2 implements TreeAccess {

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

    /** An obfuscator's control-flow flag, always 0; the grid classes read it. */
    public static int flowGuard;

    public Graph2() {
    }

    /**
     * A copy of the part of the source that the nodes of the cursor span: those nodes and the
     * edges between them, made by the factory of createEditorFactory.
     */
    public Graph2(Graph2 source, EdgeCollection nodes) {
        app.graph.support.GraphFactory factory = createEditorFactory();
        Map nodeMap = new HashMap();
        Map edgeMap = new HashMap();
        // prepareGraph runs before any node is made; completeGraph runs after every edge, with
        // both maps.
        factory.prepareGraph(source, this);
        for (; nodes.hasNode(); nodes.advance()) {
            GraphNode node = (GraphNode) nodes.getValue();
            // Keys are source nodes, so the edge loop below finds the copies of an edge's ends
            // here.
            nodeMap.put(node, factory.createNode(this, node));
        }
        for (EdgeIterator edges = source.edges(); edges.hasNode(); edges.advance()) {
            TreeEntry edge = edges.getNode();
            GraphNode start = (GraphNode) nodeMap.get(edge.startNode);
            GraphNode end = (GraphNode) nodeMap.get(edge.endNode);
            // An edge with an end outside the cursor's nodes is left out of the copy.
            if (start != null && end != null) {
                edgeMap.put(edge, factory.createEdge(this, start, end, edge));
            }
        }
        factory.completeGraph(source, this, nodeMap, edgeMap);
    }

    /**
     * The factory that copies make their nodes and edges with.
     */
    protected app.graph.support.GraphFactory createEditorFactory() {
        return new TreeFactory();
    }

    public GraphNode createNode() {
        GraphNode node = new GraphNode(this);
        // The event is built only when someone listens. Types: 0 node made, 1 edge made, 2 and 3
        // before and after node removal, 4 and 5 for edge removal, 6 and 7 reinsertion.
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
        // The slot array is sized for every map in use, so existing maps can store values on the
        // new node.
        node.allocate(nodeMaps.width());
        // The count before appending, so the first node gets index 0.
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
        // Each removal moves firstOutEdge on, so the loop ends, and no edge is left pointing at a
        // removed node.
        while (node.firstOutEdge != null) {
            removeEdge(node.firstOutEdge);
        }
        while (node.firstInEdge != null) {
            removeEdge(node.firstInEdge);
        }
        if (hasListeners()) {
            // Fired while the node is still in the graph; type 3 follows once it is out.
            fireEvent(new GraphEvent(this, (byte) 2, node));
        }
        nodeStore.remove(node);
        node.graph = null;
        // Indices of the elements after the removed one are now off by one until renumbered.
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
        // Links are cleared only after both nodes have unlinked the edge, since unlinking walks
        // them.
        edge.clearLinks();
        // A null owner marks the edge as removed; reInsertEdge callers such as ToggleSupport test
        // for it.
        edge.setOwner(null);
        indexDirty = true;
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 5, edge));
        }
    }

    /**
     * Moves the edge to new end nodes, placed in their lists by the references and modes as
     * createEdge places a new edge. Listeners hear of it before (event type 8) and after (9).
     */
    public void rerouteEdge(TreeEntry edge, GraphNode source, TreeEntry sourceReference, int sourceMode, GraphNode target, TreeEntry targetReference, int targetMode) {
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 8, edge));
        }
        // Unlinked from the old ends before the end fields are replaced, since these calls go
        // through those fields.
        edge.startNode.unlinkOut(edge);
        edge.endNode.unlinkIn(edge);
        edge.startNode = source;
        edge.endNode = target;
        source.linkOut(edge, sourceReference, sourceMode);
        target.linkIn(edge, targetReference, targetMode);
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 9, edge));
        }
    }

    public void reconnectEdge(TreeEntry edge, GraphNode source, GraphNode target) {
        rerouteEdge(edge, source, null, 0, target, null, 0);
    }

    /**
     * Puts a removed node back, at the end of the node list.
     */
    public void reInsertNode(GraphNode node) {
        // Its edges were removed with it; each must come back through reInsertEdge.
        node.graph = this;
        nodeStore.append(node);
        indexDirty = true;
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 6, node));
        }
    }

    /**
     * Puts a removed edge back between its nodes, at the end of their lists and of the edge list.
     */
    public void reInsertEdge(TreeEntry edge) {
        edge.setOwner(this);
        edge.startNode.linkOut(edge, null, 0);
        edge.endNode.linkIn(edge, null, 0);
        edgeStore.append(edge);
        indexDirty = true;
        if (hasListeners()) {
            fireEvent(new GraphEvent(this, (byte) 7, edge));
        }
    }

    /**
     * Turns the edge around: its end node becomes its start node; it goes to the end of both
     * nodes' edge lists.
     */
    public void reverseEdge(TreeEntry edge) {
        GraphNode start = edge.startNode;
        GraphNode end = edge.endNode;
        start.unlinkOut(edge);
        end.unlinkIn(edge);
        // Cleared after unlinking, so relinking starts with no list neighbours left over.
        edge.clearLinks();
        edge.startNode = end;
        edge.endNode = start;
        end.linkOut(edge, null, 0);
        start.linkIn(edge, null, 0);
    }

    void updateIndices() {
        int i = 0;
        // Numbers from 0 in list order, the order nodes() and edges() give.
        for (ArrayNode node = nodeStore.head; node != null; node = node.prev) {
            ((GraphNode) node).index = i++;
        }
        i = 0;
        for (ArrayNode edge = edgeStore.head; edge != null; edge = edge.prev) {
            ((TreeEntry) edge).index = i++;
        }
        indexDirty = false;
    }

    /**
     * Removes every node, and so every edge.
     */
    public void clear() {
        // removeNode takes each node's edges first, so the edges go too.
        while (!isEmpty()) {
            removeNode(firstNode());
        }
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

    public TreeEntry firstEdge() {
        return (TreeEntry) edgeStore.head;
    }

    public GraphNode[] getNodeArray() {
        return (GraphNode[]) toArray(nodeStore, new GraphNode[nodeStore.size]);
    }

    public TreeEntry[] getEdgeArray() {
        return (TreeEntry[]) toArray(edgeStore, new TreeEntry[edgeStore.size]);
    }

    private static Object[] toArray(ListStore store, Object[] array) {
        int i = 0;
        for (ArrayNode element = store.head; element != null; element = element.prev) {
            array[i++] = element;
        }
        return array;
    }

    public Iterator nodeIterator() {
        // Iterates a fresh array, so changes to the graph during the walk do not affect it; remove
        // is unsupported.
        return Arrays.asList(getNodeArray()).iterator();
    }

    public Iterator edgeIterator() {
        return Arrays.asList(getEdgeArray()).iterator();
    }

    public Object sourceOf(Object edge) {
        return ((TreeEntry) edge).startNode;
    }

    public Object targetOf(Object edge) {
        return ((TreeEntry) edge).endNode;
    }

    /**
     * The keys of the registered data providers.
     */
    public Object[] dataProviderKeys() {
        // A new array; changing it leaves the providers untouched.
        return dataProviders.keySet().toArray();
    }

    /**
     * Moves the node to the end of the node list.
     */
    public void applyNodeOrder(GraphNode node) {
        nodeStore.remove(node);
        nodeStore.append(node);
        // Even a node already last is renumbered on the next index read.
        indexDirty = true;
    }

    /**
     * Moves the edge to the end of the edge list.
     */
    public void applyEdgeOrder(TreeEntry edge) {
        edgeStore.remove(edge);
        edgeStore.append(edge);
        indexDirty = true;
    }

    /**
     * Orders the node's out edges and in edges as the edge list orders them.
     */
    public void applyIncidentOrder(GraphNode node) {
        Comparator byIndex = new Comparator() {
            public int compare(Object a, Object b) {
                return ((TreeEntry) a).getIndex() - ((TreeEntry) b).getIndex();
            }
        };
        node.sortOutEdges(byIndex);
        // In edges are copied out, sorted, and each moved to the end in turn: indices 5, 2, 7 are
        // moved as 2, 5, 7 and end in that order.
        TreeEntry[] in = new TreeEntry[node.inDegree];
        int i = 0;
        for (TreeEntry edge = node.firstInEdge; edge != null; edge = edge.nextIn) {
            in[i++] = edge;
        }
        Arrays.sort(in, byIndex);
        for (i = 0; i < in.length; i++) {
            applyTargetOrder(in[i]);
        }
    }

    /**
     * Moves the edge to the end of its source's out edges.
     */
    public void applySourceOrder(TreeEntry edge) {
        // Changes only the out-edge order; the edge keeps its place in the edge list.
        edge.startNode.unlinkOut(edge);
        edge.startNode.linkOut(edge, null, 0);
    }

    /**
     * Moves the edge to the end of its target's in edges.
     */
    public void applyTargetOrder(TreeEntry edge) {
        edge.endNode.unlinkIn(edge);
        edge.endNode.linkIn(edge, null, 0);
    }

    /**
     * An edge from source to target, or null.
     */
    public TreeEntry findEdge(GraphNode source, GraphNode target) {
        // The first such edge in out-edge order; others may follow.
        for (TreeEntry edge = source.firstOutEdge; edge != null; edge = edge.nextOut) {
            if (edge.endNode == target) {
                return edge;
            }
        }
        return null;
    }

    public DoubleMap createNodeMap() {
        // Takes the lowest free slot, reusing one freed by a disposed map.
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

    public Handle entryFor(Object key) {
        // Null for a key with no provider.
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
        // Copied first, so a listener may add or remove listeners while the event is delivered.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((GraphListener) all[i]).onGraphEvent(event);
        }
    }
}
