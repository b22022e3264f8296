package app.graph.layout;

import app.table.Graph2;
import app.treemap.Cursor2;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree model of a hierarchy: the root graph is the root; the children of a graph are the nodes
 * at its top, those of a group node its child nodes, those of a folder node the nodes at the top of
 * its inner graph. Children are sorted by the comparator, groups and folders first, then by text;
 * a null comparator keeps the order of the graph. The model follows the controller's changes.
 */
public class TreeData implements TreeModel {

    final GraphController helper;

    final List listeners = new ArrayList();

    /** node to the index last reported for it */
    final Map indexMap = new HashMap();

    private final GraphTreeModel model;

    private Comparator comparator;

    public TreeData(GraphController helper) {
        this.helper = helper;
        // Sorting is on from the start. setComparator(null) turns it off.
        this.comparator = new LabelComparator(helper);
        this.model = new GraphTreeModel(this);
        // The adapter listens, not this class, and clear() removes that same object.
        helper.addChangeListener(model);
        refresh();
    }

    /**
     * Sorts the children with the comparator; null keeps the order of the graph.
     */
    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
        refresh();
        // A new order can move any child, so the whole tree is reported restructured, after the
        // indexes are remembered anew.
        fireStructureChanged();
    }

    /**
     * Stops following the controller.
     */
    public void clear() {
        helper.removeChangeListener(model);
        indexMap.clear();
        listeners.clear();
    }

    /**
     * Remembers the index of every node as the tree shows it now.
     */
    void refresh() {
        indexMap.clear();
        remember(getRoot());
    }

    private void remember(Object parent) {
        // Recurses through every group and folder, so the map covers all nodes but the root graph.
        List children = children(parent);
        for (int i = 0; i < children.size(); i++) {
            indexMap.put(children.get(i), new Integer(i));
            remember(children.get(i));
        }
    }

    /**
     * Makes sure a node that the tree has not shown yet has an index to be reported at.
     */
    void prepareChange(GraphNode node) {
        if (!indexMap.containsKey(node)) {
            // indexOf stores the index, and its result is not needed here.
            indexOf(this, node);
        }
    }

    /**
     * The node's current index, which is remembered.
     */
    static int indexOf(TreeData data, GraphNode node) {
        // A node missing from its parent's children gives -1, and that -1 is remembered too.
        int index = oldIndex(data, node);
        data.indexMap.put(node, new Integer(index));
        return index;
    }

    /**
     * The index last remembered for the node: where the tree shows it.
     */
    static int newIndex(TreeData data, GraphNode node) {
        Integer index = (Integer) data.indexMap.get(node);
        // A node without an entry gets its current index, which is then remembered.
        return index != null ? index.intValue() : indexOf(data, node);
    }

    /**
     * The node's current index among its parent's children.
     */
    static int oldIndex(TreeData data, GraphNode node) {
        Object[] path = data.helper.pathTo(node);
        // Takes the last element of pathTo as the parent, and builds and sorts that parent's whole
        // child list.
        return data.children(path[path.length - 1]).indexOf(node);
    }

    /**
     * Whether children are sorted, so that a changed node may move.
     */
    static boolean isActive(TreeData data) {
        return data.comparator != null;
    }

    List children(Object parent) {
        List children = new ArrayList();
        Cursor2 nodes = null;
        if (parent instanceof GraphNode) {
            GraphNode node = (GraphNode) parent;
            // The inner graph wins over group children when a node has both.
            if (helper.hasSubgraph(node)) {
                parent = helper.subgraphOf(node);
            } else if (helper.isGroup(node)) {
                nodes = helper.getChildren(node);
            }
        }
        // A graph's children are only nodes without a parent group. This loop leaves the cursor
        // spent, so the loop below adds nothing more.
        if (parent instanceof app.treemap.Graph2) {
            for (nodes = ((app.treemap.Graph2) parent).nodes(); nodes.hasNode(); nodes.advance()) {
                if (helper.getParent(nodes.getOwner()) == null) {
                    children.add(nodes.getOwner());
                }
            }
        }
        for (; nodes != null && nodes.hasNode(); nodes.advance()) {
            children.add(nodes.getOwner());
        }
        if (comparator != null) {
            Collections.sort(children, comparator);
        }
        return children;
    }

    public Object getRoot() {
        return helper.getGraph();
    }

    public Object getChild(Object parent, int index) {
        // Every call rebuilds and sorts the list, so an index holds only against the current
        // order.
        return children(parent).get(index);
    }

    public int getChildCount(Object parent) {
        return children(parent).size();
    }

    public boolean isLeaf(Object item) {
        // Only normal nodes are leaves. Graphs and other nodes stay expandable even when empty.
        return item instanceof GraphNode && helper.isNormalNode((GraphNode) item);
    }

    /**
     * An edited tree item gives its node the new text.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        Object item = path.getLastPathComponent();
        if (item instanceof GraphNode) {
            GraphNode node = (GraphNode) item;
            ((Graph2) node.getGraph()).setNodeText(node, String.valueOf(newValue));
        }
    }

    public int getIndexOfChild(Object parent, Object child) {
        return children(parent).indexOf(child);
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.add(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.remove(listener);
    }

    private void fireStructureChanged() {
        TreeModelEvent event = new TreeModelEvent(this, new Object[] {getRoot()});
        TreeModelListener[] all = (TreeModelListener[]) listeners.toArray(new TreeModelListener[listeners.size()]);
        for (int i = 0; i < all.length; i++) {
            all[i].treeStructureChanged(event);
        }
    }
}
