/*
 * Builds nodes through a wrapped factory and, when the context carries a BooleanMap for the node,
 * records grouping data on the graph: the node's computed value under NODE_ID_KEY, a group flag
 * under GROUP_KEY and the parent's value under PARENT_ID_KEY. Values are kept in a map keyed by
 * node, so a child created later can look up the value its enclosing node received. Each graph
 * write happens only when the handle for that key is an IntMapping.
 */
package graphml.io.read;

import app.layout.grouping.GroupingKeys;
import app.graphml.Marker;
import graphml.deserialize.BooleanMap;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.ElementFactory;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.IntMapping;
import app.treemap.TreeEntry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CachingNodeFactory implements ElementFactory {
    private final ElementFactory delegate;
    /**
     * Filled by cacheNodeValue and read by setParentNode; an enclosing node must be cached before
     * its children are created, or the child gets a null parent value.
     */
    private final Map cache;

    public CachingNodeFactory(ElementFactory delegate) {
        this.delegate = delegate;
        cache = new HashMap();
    }

    public ElementFactory getDelegate() {
        return delegate;
    }

    /*
     * @see graphml.deserialize.ElementFactory#createNode(graphml.deserialize.DeserializationContext)
     */
    public GraphNode createNode(DeserializationContext context) {
        GraphNode node = getDelegate().createNode(context);
        // The BooleanMap is looked up by its Class object. Without one, the node is returned with
        // no grouping data written and nothing cached.
        BooleanMap nodeData = (BooleanMap) context.getMappedValue(dataClass == null ? (dataClass = loadClass("graphml.deserialize.BooleanMap")) : dataClass);
        if(nodeData != null) {
            Graph2 graph = context.getGraph();
            // Caching comes first so this node's value is ready when its own children are created
            // later.
            setNodeData(graph, node, cacheNodeValue(node));
            if(nodeData.getBoolean("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE"))
                setGroupFlag(graph, node, true);
            GraphNode parent = getGroupNode(context);
            if(parent != null)
                setParentNode(graph, node, parent);
        }
        return node;
    }

    /*
     * @see graphml.deserialize.ElementFactory#createProperty(graphml.deserialize.DeserializationContext,
     *      app.treemap.GraphNode)
     */
    public Marker createProperty(DeserializationContext context,
            GraphNode node) {
        return getDelegate().createProperty(context, node);
    }

    /*
     * @see graphml.deserialize.ElementFactory#createEdge(graphml.deserialize.DeserializationContext,
     *      app.treemap.GraphNode, app.graphml.Marker, app.treemap.GraphNode, app.graphml.Marker)
     */
    public TreeEntry createEdge(DeserializationContext context,
            GraphNode source, Marker sourceItem, GraphNode target,
            Marker targetItem) {
        return getDelegate().createEdge(context, source, sourceItem, target,
                targetItem);
    }

    /**
     * Returns the second entry only when the collection has more than two. For example, three
     * entries [a, b, c] give b, while two entries give null.
     */
    protected GraphNode getGroupNode(DeserializationContext context) {
        Collection nodes = context.getNodes();
        if(nodes.size() > 2) { // the second entry is the enclosing node
            Iterator it = nodes.iterator();
            it.next();
            return (GraphNode) it.next();
        }
        else {
            return null;
        }
    }

    /**
     * Hook for subclasses that sets the value stored for a node and handed to its children as
     * their parent value. By default it is the node itself.
     */
    protected Object computeValue(GraphNode node) {
        return node;
    }  

    private Object cacheNodeValue(GraphNode node) {
        Object item = computeValue(node);
        cache.put(node, item);
        return item;
    }

    private Object getCachedValue(GraphNode node) {
        return cache.get(node);
    }

    private void setParentNode(Graph2 graph, GraphNode node, GraphNode parent) {
        Handle item = graph.entryFor(GroupingKeys.PARENT_ID_KEY);
        // A handle that is not an IntMapping is skipped silently, so no parent value is recorded.
        if(item instanceof IntMapping) {
            ((IntMapping) item).setObject(node, getCachedValue(parent));
        }
    }

    private static void setGroupFlag(Graph2 graph, GraphNode node, boolean isGroupNode) {
        Handle item = graph.entryFor(GroupingKeys.GROUP_KEY);
        if(item instanceof IntMapping) {
            ((IntMapping) item).setBool(node, isGroupNode);
        }
    }

    private static void setNodeData(Graph2 graph, GraphNode node, Object nodeData) {
        Handle item = graph.entryFor(GroupingKeys.NODE_ID_KEY);
        if(item instanceof IntMapping) {
            ((IntMapping) item).setObject(node, nodeData);
        }
    }

    /**
     * True only if the graph has entries for all three keys; a single missing key gives false.
     */
    static boolean hasRequiredKeys(Graph2 graph) {
        return graph.entryFor(GroupingKeys.NODE_ID_KEY) != null
            && graph.entryFor(GroupingKeys.PARENT_ID_KEY) != null
            && graph.entryFor(GroupingKeys.GROUP_KEY) != null;
    }


    /**
     * Loaded on first use in createNode and reused afterwards.
     */
    static Class dataClass;
    /**
     * A missing class is rethrown as NoClassDefFoundError carrying the original message.
     */
    static Class loadClass(String name) { try { return Class.forName(name); }
    catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
