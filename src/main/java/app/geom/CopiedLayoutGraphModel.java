package app.geom;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.TreeAccess;
import app.treemap.TreeEntry;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A layout graph copied from a graph structure and its layout: each node and edge stands for an
 * original one, with a copy of its layout and the original's label layouts. The original graph's
 * data providers answer for the copied elements unless the copy has its own under the key.
 */
public class CopiedLayoutGraphModel extends DefaultLayoutGraphModel {

    private final TreeAccess originalGraph;

    private final LayoutSource originalLayout;

    private final Map originals = new HashMap();

    private final Map copies = new HashMap();

    public CopiedLayoutGraphModel(TreeAccess graph, LayoutSource layout) {
        originalGraph = graph;
        originalLayout = layout;
        // Syncing against the still empty maps copies the whole original graph.
        syncStructure();
    }

    /**
     * Copies the original node, its layout and its label layouts into this graph.
     */
    public GraphNode createNode(Object node) {
        // originals maps copy to original and copies maps original to copy. Both are always
        // updated together.
        GraphNode copy = createNode();
        originals.put(copy, node);
        copies.put(node, copy);
        Bounds box = originalLayout.locate(node);
        // A new box, so changes to the copy reach the original only through
        // commitLayoutToOriginalGraph.
        setLayout(copy, new NodeLayoutModel(box.getMinX(), box.getMinY(), box.getWidth(), box.getHeight()));
        setLabelLayout(copy, originalLayout.getMarks(node));
        return copy;
    }

    /**
     * Copies the original edge between the copies of its end nodes, with its layouts.
     */
    public TreeEntry createEdge(Object edge) {
        // The end nodes must be copied first. syncStructure copies all nodes before any edge.
        TreeEntry copy = createEdge((GraphNode) copies.get(originalGraph.sourceOf(edge)), (GraphNode) copies.get(originalGraph.targetOf(edge)));
        originals.put(copy, edge);
        copies.put(edge, copy);
        setLayout(copy, new MutablePath(originalLayout.measure(edge)));
        setLabelLayout(copy, originalLayout.getSegments(edge));
        return copy;
    }

    /**
     * Brings the structure in step with the original graph: copies what is new there and removes
     * the copies whose originals are gone.
     */
    public void syncStructure() {
        // Holds nodes and edges alike, since both are looked up by their original.
        Set present = new HashSet();
        for (Iterator it = originalGraph.nodeIterator(); it.hasNext(); ) {
            Object node = it.next();
            present.add(node);
            if (!copies.containsKey(node)) {
                createNode(node);
            }
        }
        for (Iterator it = originalGraph.edgeIterator(); it.hasNext(); ) {
            Object edge = it.next();
            present.add(edge);
            if (!copies.containsKey(edge)) {
                createEdge(edge);
            }
        }
        // Edges are removed before nodes, so no edge is left at a removed node. Iterating over
        // arrays lets the removals go on during the loop.
        for (TreeEntry edge : getEdgeArray()) {
            if (!present.contains(originals.get(edge))) {
                copies.remove(originals.remove(edge));
                removeEdge(edge);
            }
        }
        for (GraphNode node : getNodeArray()) {
            if (!present.contains(originals.get(node))) {
                copies.remove(originals.remove(node));
                removeNode(node);
            }
        }
    }

    public Object getOriginalNode(GraphNode node) {
        return originals.get(node);
    }

    public Object getOriginalEdge(TreeEntry edge) {
        return originals.get(edge);
    }

    public GraphNode getCopiedNode(Object node) {
        return (GraphNode) copies.get(node);
    }

    public TreeEntry getCopiedEdge(Object edge) {
        return (TreeEntry) copies.get(edge);
    }

    public TreeAccess getOriginalGraph() {
        return originalGraph;
    }

    public LayoutSource getOriginalLayout() {
        return originalLayout;
    }

    public Handle entryFor(Object key) {
        Handle own = super.entryFor(key);
        // The copy's own provider wins. The original graph is asked only when the copy has none
        // under the key.
        final Handle original = own == null ? originalGraph.entryFor(key) : null;
        if (original == null) {
            return own;
        }
        return new Handle() {
            public Object get(Object element) {
                // A copied element is turned back into its original before the original provider
                // is asked.
                return original.get(originalOf(element));
            }

            public int getInt(Object element) {
                return original.getInt(originalOf(element));
            }

            public double getDouble(Object element) {
                return original.getDouble(originalOf(element));
            }

            public boolean getBool(Object element) {
                return original.getBool(originalOf(element));
            }
        };
    }

    private Object originalOf(Object element) {
        // Anything that is no copy, such as an original element, passes through unchanged.
        Object original = originals.get(element);
        return original == null ? element : original;
    }

    /**
     * Writes the layouts of the copy into the original layouts.
     */
    public void commitLayoutToOriginalGraph() {
        for (Cursor2 nodes = nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            // Changes the original box in place, so holders of that box see the new layout.
            Bounds box = originalLayout.locate(originals.get(node));
            box.setMin(getX(node), getY(node));
            box.setSize(getWidth(node), getHeight(node));
        }
        for (EdgeIterator edges = edges(); edges.hasNode(); edges.advance()) {
            Path copy = edgeRealizerOf(edges.getNode());
            Path path = originalLayout.measure(originals.get(edges.getNode()));
            path.setSourcePoint(copy.getSourcePoint());
            path.setTargetPoint(copy.getTargetPoint());
            // Cleared first, so the original ends up with exactly the copy's bends.
            path.clearPoints();
            for (int i = 0; i < copy.pointCount(); i++) {
                path.addPoint(copy.getPoint(i).x, copy.getPoint(i).y);
            }
        }
    }

    /**
     * The layouts of the copy, looked up by the original nodes and edges.
     */
    public LayoutSource getLayoutForOriginalGraph() {
        // Answers with this graph's own layout objects. Changing them changes this graph.
        return new LayoutSource() {
            public Bounds locate(Object node) {
                return nodeRealizerOf((GraphNode) copies.get(node));
            }

            public Path measure(Object edge) {
                return edgeRealizerOf((TreeEntry) copies.get(edge));
            }

            public NodeLabelLayoutModel[] getMarks(Object node) {
                return getNodeLabels((GraphNode) copies.get(node));
            }

            public EdgeLabelLayoutModel[] getSegments(Object edge) {
                return getEdgeLabels((TreeEntry) copies.get(edge));
            }

            public Rectangle getViewport() {
                return CopiedLayoutGraphModel.this.getViewport();
            }
        };
    }
}
