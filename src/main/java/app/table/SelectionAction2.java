package app.table;

import app.label.LabelModel;
import app.grid.AreaFeature;
import app.grid.ColumnStrategy;
import app.grid.FeatureLayer;
import app.grid.LineFeature;
import app.grid.RowStrategy;
import app.grid.SelectionTarget;
import app.graph.layout.ExpandableNode;
import app.graph.layout.GraphController;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

/**
 * Applies this action to the elements of a graph view which match the
 * selection mask.
 */
public class SelectionAction2 extends AbstractAction {

    /**
     * Affects the bends of edges.
     */
    public static final int FLAG_NODE_SELECT = 1;

    /**
     * Affects edges.
     */
    public static final int FLAG_EDGE_SELECT = 2;

    /**
     * Affects the ports of edges.
     */
    public static final int FLAG_PORT_SELECT = 4;

    /**
     * Affects nodes which are neither feature layers nor handled by the group controller.
     */
    public static final int FLAG_LABEL_SELECT = 8;

    /**
     * Affects nodes handled by the group controller.
     */
    public static final int FLAG_BEND_SELECT = 16;

    /**
     * Affects nodes which are feature layers.
     */
    public static final int FLAG_GROUP_SELECT = 32;

    /**
     * Affects labels.
     */
    public static final int FLAG_RULE_C_SELECT = 64;

    /**
     * Affects area features.
     */
    public static final int FLAG_RULE_D_SELECT = 128;

    /**
     * Affects line features.
     */
    public static final int FLAG_LINK_SELECT = 256;

    /**
     * Affects styles.
     */
    public static final int FLAG_ITEM_SELECT = 512;

    /**
     * Combines all node flags.
     */
    public static final int FLAG_ALL_NODES = FLAG_LABEL_SELECT | FLAG_BEND_SELECT | FLAG_GROUP_SELECT;

    /**
     * The default mask.
     */
    private static final int DEFAULT_MASK = FLAG_NODE_SELECT | FLAG_EDGE_SELECT | FLAG_ALL_NODES | FLAG_PORT_SELECT
            | FLAG_RULE_C_SELECT | FLAG_ITEM_SELECT;

    /**
     * Combines all flags.
     */
    public static final int FLAG_EVERYTHING = DEFAULT_MASK | FLAG_RULE_D_SELECT | FLAG_LINK_SELECT;
    
    /**
     * The view given at construction.
     */
	private final GraphView context;

    /**
     * The selection mask of this action. The value specifies which elements are affected.
     */
    private int selectionMask;

    /**
     * Specifies whether this action is inverted.
     */
    private boolean inverted;

    /**
     * Indicates whether an area or line feature of the current node has matched.
     */
    private boolean anyMatched;

    /**
     * The features and styles associated with the labels of the current node.
     */
    private Map nodeRules;
    /**
     * The label maps hold area features, line features and styles; they exist only from
     * prepareNode to clearMaps for a single node.
     */
    private Map edgeRules;
    private Map portRules;

    /**
     * Collects the nodes which have already been visited.
     */
    private Set visited;

    /**
     * Specifies whether the group node of a matching node is handled as well.
     */
    private boolean hierarchyAware;

    /**
     * Creates a new selection action.
     */
    public SelectionAction2() {
		// With a null context the view comes from the action event alone.
		this(null);
	}

    /**
     * Creates a new selection action.
     */
    public SelectionAction2(GraphView context) {
        super(ActionFactory.SELECTION.toString());
		this.context = context;
		// The default mask leaves out area and line features; FLAG_EVERYTHING adds both.
		selectionMask = DEFAULT_MASK;
    }

    /**
     * Gets the selection mask of this action. The value of the mask specifies which
     * elements are affected by this action.
     */
    public int getSelectionMask() { return selectionMask; }

    /**
     * Sets the selection mask specifying which elements are affected by this action.
     */
    public void setSelectionMask(int mask) { this.selectionMask = mask; }

    /**
     * Returns whether this action is inverted.
     */
    public boolean isInverted() { return inverted; }

    /**
     * Sets whether this action is inverted.
     */
    public void setInverted(boolean inverted) { this.inverted = inverted; }

    /**
     * Returns whether the group node of a matching node is handled as well.
     */
    public boolean isHierarchyAware() { return hierarchyAware; }

    /**
     * Sets whether the group node of a matching node is handled as well.
     */
    public void setHierarchyAware(boolean hierarchyAware) { this.hierarchyAware = hierarchyAware; }

    /**
     * Checks whether the specified port matches.
     */
    protected boolean matchesPort(TreeEntry edge, EdgeModel port) {
        // Each element test needs both its bit in the mask and the element being selectable.
        return (getSelectionMask() & FLAG_PORT_SELECT) == FLAG_PORT_SELECT
                && port.isSelected();
    }

    /**
     * Checks whether the specified bend matches.
     */
    protected boolean matchesBend(TreeEntry edge, BendImpl bend) {
        return (getSelectionMask() & FLAG_NODE_SELECT) == FLAG_NODE_SELECT
                && bend.isSelected();
    }

    /**
     * Checks whether the specified edge matches.
     */
    protected boolean matchesEdge(Graph2 source, TreeEntry edge) {
        // Since && binds tighter than ||, an edge also matches when the style at either end
        // matches, whatever the edge flag or its selection state.
        return (getSelectionMask() & FLAG_EDGE_SELECT) == FLAG_EDGE_SELECT
                && source.isEdgeSelected(edge)
                || matchesEndpoint(source, edge, true)
                || matchesEndpoint(source, edge, false);
    }
    
    /**
     * Checks whether the style at the specified endpoint matches.
     */
    private boolean matchesEndpoint(Graph2 source, TreeEntry edge, boolean isSource) {
        StyleSpec style = isSource ? StyleSpec.getSourcePort(source.getEdgeRealizer(edge)) : StyleSpec.getTargetPort(source.getEdgeRealizer(edge));
        // The source end is checked against the start node, the target end against the end node; a
        // missing style never matches.
        return style != null && matchesStyle(isSource ? edge.getStartNode() : edge.getEndNode(), style);
    }

    /**
     * Checks whether the specified label matches.
     */
    protected boolean matchesLabel(GraphNode node, Label label) {
        // Relies on the maps filled by prepareNode, so this is only valid while a node is being
        // processed. A selectable label matches without any rule lookup.
        return (getSelectionMask() & FLAG_RULE_C_SELECT) == FLAG_RULE_C_SELECT
                && (label.isSelected()
                    || nodeRules.containsKey(label) && matchesArea(node, (AreaFeature)nodeRules.get(label))
                    || edgeRules.containsKey(label) && matchesLine(node, (LineFeature)edgeRules.get(label))
                    || portRules.containsKey(label) && matchesStyle(node, (StyleSpec)portRules.get(label)));
    }

    /**
     * Checks whether the specified area feature matches.
     */
    protected boolean matchesArea(GraphNode node, AreaFeature area) {
        boolean match = (getSelectionMask() & FLAG_RULE_D_SELECT) == FLAG_RULE_D_SELECT
                && area.isSelected();
        // Records that some feature of the current node matched; matchesNode reads this to leave a
        // feature layer alone in an inverted action.
        anyMatched |= match;
        return match;
    }

    /**
     * Checks whether the specified line feature matches.
     */
    protected boolean matchesLine(GraphNode node, LineFeature line) {
        boolean match = (getSelectionMask() & FLAG_LINK_SELECT) == FLAG_LINK_SELECT
                && line.isSelected();
        anyMatched |= match;
        return match;
    }

    /**
     * Checks whether the specified node matches.
     */
    protected boolean matchesNode(Graph2 source, GraphNode node) {
        boolean match = false;
        int selectionMask = getSelectionMask();
        // Only selected nodes match. Feature layers use the group bit, nodes known to the group
        // controller the bend bit, all others the label bit.
        if (source.isNodeSelected(node)) {
            ShapeNode panel = ActionFactory.shapeFor(source, node);
            if (panel instanceof FeatureLayer) {
                match = (selectionMask & FLAG_GROUP_SELECT) == FLAG_GROUP_SELECT
                        && !(isInverted() && anyMatched);
            } else {
                GraphController controller = GraphController.of(source);
                match = controller != null && !controller.isNormalNode(node)
                    ? (selectionMask & FLAG_BEND_SELECT) == FLAG_BEND_SELECT
                    : (selectionMask & FLAG_LABEL_SELECT) == FLAG_LABEL_SELECT;
            }
        }
        return match;
    }

    /**
     * Checks whether the specified style matches.
     */
    protected boolean matchesStyle(GraphNode node, StyleSpec style) {
        return (getSelectionMask() & FLAG_ITEM_SELECT) == FLAG_ITEM_SELECT
                && style.isSelected();
    }

    /**
     * Processes the specified node and all associated elements.
     */
    protected void processNode(Graph2 source, GraphNode node) {
        // The per-node state lives in instance fields, so these three steps must run in this order
        // for one node at a time.
        prepareNode(source, node);
        updateNodeSelection(source, node);
        clearMaps(source, node);
    }

    /**
     * Applies the selection mask on the node and its elements.
     */
    private void updateNodeSelection(Graph2 source, GraphNode node) {
        boolean flag = ShapeNode.opaqueFlag;
        ExpandableNode exp = null;
        ShapeNode panel = ActionFactory.shapeFor(source, node);
        // matchesShape must run before matchesNode, because its feature checks set anyMatched,
        // which matchesNode reads.
        boolean b1 = matchesShape(panel, node);
        boolean b2 = matchesNode(source, node);
        // visited is created only in select, so hierarchy handling needs to run from there.
        if ((b1 || b2) && isHierarchyAware() && source.getController() != null) {
            GraphNode otherNode = source.getController().getParent(node);
            if (otherNode != null) {
                // visited ensures one nodes-changed event per node within one select run.
                if (visited.add(otherNode)) {
                    source.fireNodesChanged(new KeyMap(otherNode).nodes());
                }
                // Collapse the group temporarily.
                exp = source.getNodeRealizer(otherNode).getExpansion();
                // Only a group that is expanded now is collapsed and remembered; otherwise exp
                // stays null and nothing is re-expanded at the end.
                if (exp != null && exp.isExpanded()) {
                    exp.setExpanded(false);
                } else {
                    exp = null;
                }
            }
        }
        if (b1) {
            if (visited.add(node)) {
                source.fireNodesChanged(new KeyMap(node).nodes());
            }
            // Edges are notified as well, but only when the node has any.
            if (node.degree() > 0) {
                source.fireEdgesChanged(node.edges());
            }
        }
        // Apply the feature changes from bottom to top.
        if (panel instanceof FeatureLayer) {
            SelectionTarget layers = ((FeatureLayer)panel).getSelectionTarget();
            features: {
                areas: {
                    areaLayers: {
                        // Layers from the last down to index 1 are handled first.
                        for (int i = layers.getColumnCount(); i-- > 1; ) {
                            matchesAreaTree(node, layers.getColumn(i));
                            if (flag) break areaLayers;
                        }
                        // With several layers, layer 0 is handled like the others and the
                        // single-layer path below is skipped.
                        if (layers.getColumnCount() > 1) {
                            matchesAreaTree(node, layers.getColumn(0));
                            if (!flag) break areas;
                        }
                    }
                    // A single layer is handled through its root feature.
                    AreaFeature root = layers.getColumn(0);
                    // Children are handled bottom-up; the root itself is applied only when it
                    // matches and has at least one child.
                    for (int i = root.getColumnCount(); i-- > 0; ) {
                        matchesAreaTree(node, root.getColumn(i));
                        if (flag) break areas;
                    }
                    if (matchesArea(node, root) && root.getColumnCount() > 0) {
                        applyArea(node, root);
                    }
                }
                // Line layers follow the same order and rules as area layers.
                lineLayers: {
                    for (int i = layers.getRowCount(); i-- > 1; ) {
                        matchesLineTree(node, layers.getRow(i));
                        if (flag) break lineLayers;
                    }
                    if (layers.getRowCount() > 1) {
                        matchesLineTree(node, layers.getRow(0));
                        if (!flag) break features;
                    }
                }
                LineFeature root = layers.getRow(0);
                for (int i = root.getRowCount(); i-- > 0; ) {
                    matchesLineTree(node, root.getRow(i));
                    if (flag) break features;
                }
                if (matchesLine(node, root) && root.getRowCount() > 0) {
                    applyLine(node, root);
                }
            }
        }
        // Process the styles from last to first.
        int count;
        int i = panel.portCount();
        while (true) {
            if (i-- > 0) {
                StyleSpec st = panel.getPort(i);
                count = matchesStyle(node, st) ? 1 : 0;
                if (flag) break;
                if (count != 0) {
                    // Removing by index works because the loop runs downward, so the lower indices
                    // stay valid.
                    removeStyle(panel, st, i);
                }
                continue;
            }
            // count is reused as the label count for the next loop.
            count = panel.labelCount();
            break;
        }
        // Process the labels from last to first.
        boolean b3;
        int k = count;
        while (true) {
            if (k-- > 0) {
                Label lab = panel.getLabel(k);
                b3 = matchesLabel(node, lab);
                if (flag) break;
                if (b3) {
                    // The downward walk keeps the indices of the labels not yet visited valid
                    // after a removal.
                    removeLabel(panel, lab, k);
                }
                continue;
            }
            // b3 ends as the node's own match, so a matching label alone does not refresh the
            // node.
            b3 = b2;
            break;
        }
        if (b3) {
            onNodeChanged(source, node);
        }
        // Restore the expansion of the group node.
        if (exp != null) {
            // Restores only the group this call collapsed.
            exp.setExpanded(true);
        }
    }

    /**
     * Initializes the temporary maps for the specified node.
     */
    private void prepareNode(Graph2 source, GraphNode node) {
        boolean flag = ShapeNode.opaqueFlag;
        // Resets the per-node state left from the previous node.
        this.anyMatched = false;
        nodeRules = new HashMap();
        edgeRules = new HashMap();
        portRules = new HashMap();
        ShapeNode panel = ActionFactory.shapeFor(source, node);
        // For a node without labels the maps stay empty.
        if (panel.labelCount() > 0) {
            boolean hasFeatures = panel instanceof FeatureLayer;
            FeatureLayer layers = hasFeatures ? (FeatureLayer)panel : null;
            for (int i = 0, n = panel.labelCount(); i < n; i++) {
                Label label = panel.getLabel(i);
                LabelModel mgr = label.getModel();
                rules: {
                    // Each label gets at most one rule: a style for NodeStyleModel labels,
                    // otherwise an area or line feature on feature layers. Labels whose lookup
                    // returns null get none.
                    if (mgr instanceof PortLabelModel) {
                        StyleSpec st = PortLabelModel.findPort(panel, label.getModelValue());
                        if (st == null) break rules;
                        portRules.put(label, st);
                        if (!flag) break rules;
                    }
                    if (hasFeatures) {
                        if (mgr instanceof RowStrategy) {
                            // Precompute the area feature of the label.
                            AreaFeature area =
                                RowStrategy.createFor(layers, label.getModelValue());
                            if (area == null) break rules;
                            nodeRules.put(label, area);
                            if (!flag) break rules;
                        }
                        if (mgr instanceof ColumnStrategy) {
                            // Precompute the line feature of the label.
                            LineFeature line =
                                ColumnStrategy.createFor(layers, label.getModelValue());
                            if (line != null) {
                                edgeRules.put(label, line);
                            }
                        }
                    }
                }
                if (flag) break;
            }
        }
    }

    /**
     * Clears the references to the temporary maps.
     */
    private void clearMaps(Graph2 source, GraphNode node) {
        // Dropped so the rules of one node cannot leak into the next.
        portRules = null;
        edgeRules = null;
        nodeRules = null;
        anyMatched = false;
    }

    /**
     * Applies this action to the context view.
     */
    public void actionPerformed(ActionEvent e) {
        GraphView view = contextOf(e);
        if (view != null) {
            select(view);
            // Handles are refreshed after select has ended its batch.
            view.getGraph().refreshHandles();
        }
    }

    /**
     * Applies this action to the specified view.
     */
    public void select(GraphView view) {
        boolean flag = ShapeNode.opaqueFlag;
        Graph2 source = view.getGraph();
        
        // All changes run in one batch; finally ends it even when processing throws.
        source.firePreEvent();
        try {
            edges: {
                // Edges come first; visited is created only after them, because processEdge does
                // not use it.
                EdgeIterator cursor = source.edges();
                while (cursor.hasNode()) {
                    processEdge(source, cursor.getNode());
                    cursor.advance();
                    if (flag) break edges;
                }
                this.visited = new HashSet();
            }
            GraphController GraphHandler = source.getController();
            nodes: {
                // Without a group controller every node is processed in cursor order.
                if (GraphHandler == null) {
                    Cursor2 nodeCursor = source.nodes();
                    while (nodeCursor.hasNode()) {
                        processNode(source, nodeCursor.getOwner());
                        nodeCursor.advance();
                        if (flag) return;
                    }
                    break nodes;
                }
                // Collect the nodes in the order given by the group controller.
                ArrayList visitedGroups =
                    new ArrayList(source.nodeCount());
                // With a controller only the list is processed; it starts from the selected nodes
                // and SelectionCallback receives it during the traversal.
                GraphNode rootNode = GraphHandler.getRoot(source);
                GraphHandler.visit(rootNode, new NodeCollector(this, visitedGroups));
                for (Iterator iter = visitedGroups.iterator(); iter.hasNext(); ) {
                    GraphNode obj = (GraphNode)iter.next();
                    processNode(source, obj);
                    if (flag) return;
                }
            }
            // visited is dropped after a complete run.
            this.visited = null;
        } finally {
            source.firePostEvent();
        }
    }

    /**
     * Processes the specified edge and all associated elements.
     */
    protected void processEdge(Graph2 source, TreeEntry edge) {
        boolean flag = ShapeNode.opaqueFlag;
        Label2 realizer = source.getEdgeRealizer(edge);
        // The edges-changed event is fired before anything is removed.
        if (matchesEdgeRealizer(realizer, edge)) {
            source.fireEdgesChanged(new EdgeList2(edge).edges());
            // The realizer is fetched again after the event, so removals act on the one the view
            // holds then.
            realizer = source.getEdgeRealizer(edge);
        }
        int count;
        BendCursorImpl bends = realizer.bends();
        while (true) {
            if (bends.hasNode()) {
                count = matchesBend(edge, bends.bend()) ? 1 : 0;
                if (flag) break;
                if (count != 0) {
                    removeBend(realizer, bends.bend());
                }
                bends.advance();
                continue;
            }
            count = realizer.labelCount();
            break;
        }
        boolean b;
        int k = count;
        while (true) {
            // Ports are walked downward so a removal keeps the lower indices valid.
            if (k-- > 0) {
                EdgeModel port = realizer.getLabel(k);
                b = matchesPort(edge, port);
                if (flag) break;
                if (b) {
                    removeEdgeEntry(realizer, port, k);
                }
                continue;
            }
            // b ends as the edge's own match, so a port or bend match alone does not invalidate
            // the edge.
            b = matchesEdge(source, edge);
            break;
        }
        if (b) {
            invalidateEdge(source, edge);
        }
    }

    /**
     * Gets the view for the specified action event.
     */
    protected GraphView contextOf(ActionEvent e) {
        return ActionFactory.resolveView(e, context);
    }

    /**
     * Checks whether any bend or port of the specified edge realizer matches.
     */
    boolean matchesEdgeRealizer(Label2 realizer, TreeEntry edge) {
        // Returns on the first matching bend or port; the edge's own selection is not checked
        // here.
        boolean flag = ShapeNode.opaqueFlag;
        int count;
        BendCursorImpl bends = realizer.bends();
        while (true) {
            if (bends.hasNode()) {
                count = matchesBend(edge, bends.bend()) ? 1 : 0;
                if (flag) break;
                if (count != 0) {
                    return true;
                }
                bends.advance();
                continue;
            }
            count = realizer.labelCount();
            break;
        }
        if (count > 0) {
            for (int k = 0; k < realizer.labelCount(); k++) {
                boolean b2 = matchesPort(edge, realizer.getLabel(k));
                if (flag) {
                    return b2;
                }
                if (b2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether any feature, style or label of the specified shape matches.
     */
    boolean matchesShape(ShapeNode shape, GraphNode node) {
        boolean flag = ShapeNode.opaqueFlag;
        int count;
        styles: {
            if (shape instanceof FeatureLayer) {
                SelectionTarget layers = ((FeatureLayer)shape).getSelectionTarget();
                // Test the features depth first.
                ArrayList features = new ArrayList();
                // The list is used as a stack, so features are tested depth first, last added
                // first. The first match returns true.
                features.addAll(layers.getColumns());
                while (true) {
                    if (!features.isEmpty()) {
                        AreaFeature layer = (AreaFeature)features.remove(features.size()-1);
                        boolean b2 = matchesArea(node, layer);
                        if (flag) break;
                        if (b2) {
                            return true;
                        }
                        features.addAll(layer.getColumns());
                        continue;
                    }
                    features.clear();
                    // Line features are tested only after no area feature matched, then styles,
                    // then labels.
                    features.addAll(layers.getLines());
                    break;
                }
                while (!features.isEmpty()) {
                    LineFeature layer = (LineFeature)features.remove(features.size()-1);
                    count = matchesLine(node, layer) ? 1 : 0;
                    if (flag) break styles;
                    if (count != 0) {
                        return true;
                    }
                    features.addAll(layer.getRows());
                }
            }
            count = shape.portCount();
        }
        if (count > 0) {
            for (Iterator iter = shape.ports(); iter.hasNext(); ) {
                boolean b2 = matchesStyle(node, (StyleSpec)iter.next());
                while (b2) {
                    if (!flag) {
                        return true;
                    }
                }
            }
        }
        if (shape.labelCount() > 0) {
            for (int i = 0; i < shape.labelCount(); i++) {
                boolean b = matchesLabel(node, shape.getLabel(i));
                if (flag) {
                    return b;
                }
                if (b) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the changes from bottom to top.
     */
    boolean matchesAreaTree(GraphNode node, AreaFeature area) {
        boolean flag = ShapeNode.opaqueFlag;
        boolean b = false;
        // Children are checked last to first before the feature itself. The |= runs the recursion
        // for every child, so all matching descendants are applied, not just the first.
        for (int i = area.getColumnCount(); i-- > 0; ) {
            b |= matchesAreaTree(node, area.getColumn(i));
            if (flag) {
                return b;
            }
        }
        if (matchesArea(node, area)) {
            applyArea(node, area);
            return true;
        }
        return b;
    }

    /**
     * Applies the changes from bottom to top.
     */
    boolean matchesLineTree(GraphNode node, LineFeature line) {
		boolean flag = ShapeNode.opaqueFlag;
		boolean b = false;
		// Same order as matchesAreaTree: every child subtree is applied before the line itself.
		for (int i = line.getRowCount(); i-- > 0; ) {
			b |= matchesLineTree(node, line.getRow(i));
			if (flag) {
				return b;
			}
		}
		if (matchesLine(node, line)) {
			applyLine(node, line);
			return true;
		}
		return b;
    }

    /**
     * Hook, invoked for a matching edge.
     */
    protected void invalidateEdge(Graph2 source, TreeEntry edge) {
        // Subclasses may override this hook; by default the edge is invalidated in the source
        // graph.
        source.removeEdge(edge);
    }

    /**
     * Hook, invoked for a matching node.
     */
    protected void onNodeChanged(Graph2 source, GraphNode node) {
        source.removeNode(node);
    }

    /**
     * Applies this action to the specified port of the edge realizer.
     * @param realizer The edge realizer which manages the port.
     * @param model The matching port.
     * @param index The index of the port.
     */
    protected void removeEdgeEntry(Label2 realizer, EdgeModel model, int index) {
        // The index is unused here and is passed on for overriding methods.
        realizer.removeLabel(model);
    }

    /**
     * Applies this action to the specified bend of the edge realizer.
     * @param realizer The edge realizer which manages the bend.
     * @param bend The matching bend.
     */
    protected void removeBend(Label2 realizer, BendImpl bend) {
        realizer.removeBend(bend);
    }

    /**
     * Applies this action to the specified style of the shape.
     * @param realizer The shape which manages the style.
     * @param elt The matching style.
     * @param index The index of the style.
     */
    protected void removeStyle(ShapeNode realizer, StyleSpec elt, int index) {
        // Styles are removed by index, which the caller keeps valid by walking downward.
        realizer.removePort(index);
    }

    /**
     * Applies this action to the specified label of the shape.
     * @param realizer The shape which manages the label.
     * @param elt The matching label.
     * @param index The index of the label.
     */
    protected void removeLabel(ShapeNode realizer, Label elt, int index) {
        // Labels are removed by object; the index is passed on for overriding methods.
        realizer.removeLabel(elt);
    }

    /**
     * Applies this action to the specified area feature.
     * @param node The node which owns the area feature.
     * @param elt The matching area feature.
     */
    protected void applyArea(GraphNode node, AreaFeature elt) {
        elt.apply();
    }

    /**
     * Applies this action to the specified line feature.
     * @param node The node which owns the line feature.
     * @param elt The matching line feature.
     */
    protected void applyLine(GraphNode node, LineFeature elt) {
        elt.apply();
    }
}
