/*
 * Reworks a graph view's selection so that every item of the dominant selected kinds is selected
 * and every other item is deselected. computeFlags scans nodes, edges, labels, bends, ports and
 * nested column and row features to collect one bit per kind that has any selected item.
 * normalizeFlags then narrows those bits to one kind or group, and applyToItems writes the result
 * back through the overridable apply hooks. The mask limits which kinds are scanned and returned,
 * the flags act as a fallback when nothing is selected, and hover mode switches the narrowing
 * rules.
 */
package app.table;

import app.grid.AreaFeature;
import app.grid.ColumnParent;
import app.grid.FeatureLayer;
import app.grid.LineFeature;
import app.grid.RowParent;
import app.grid.SelectionTarget;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

/**
 * An action that manages the selection of items in a view.
 * It is configurable through a mask and a set of flags.
 */

public class SelectionAction extends AbstractAction {
	/**
	 * Each bit here decides which kind of item gets selected; see applyToNode and applyToEdge
	 * for the mapping.
	 */
	public static final int FLAG_NODE_SELECT = 0x0001;

	public static final int FLAG_EDGE_SELECT = 0x0002;

	public static final int FLAG_BEND_SELECT = 0x0008;

	public static final int FLAG_NODE_LABEL_SELECT = 0x0010;

	public static final int FLAG_EDGE_LABEL_SELECT = 1 << 5;

	public static final int FLAG_PORT_SELECT =  1 << 6;

	public static final int FLAG_COLUMN_SELECT = 1 << 14;

	public static final int FLAG_ROW_SELECT = 1 << 15;

	/**
	 * Equals 0x7B: every item kind except column and row features, so feature trees are not
	 * searched by default.
	 */
	private static final int DEFAULT_MASK = FLAG_NODE_SELECT | FLAG_EDGE_SELECT | FLAG_BEND_SELECT | FLAG_NODE_LABEL_SELECT | FLAG_EDGE_LABEL_SELECT | FLAG_PORT_SELECT;
	/**
	 * Equals 0x9, nodes plus bends; normalizeFlags treats these two as one group.
	 */
	private static final int DEFAULT_FLAGS = FLAG_NODE_SELECT | FLAG_BEND_SELECT;
	/**
	 * Every kind owned by a node; computeFlags skips the node scan when the mask has none of these
	 * bits.
	 */
	private static final int NODE_ITEM_FLAGS =  FLAG_NODE_SELECT | FLAG_NODE_LABEL_SELECT | FLAG_PORT_SELECT | FLAG_COLUMN_SELECT | FLAG_ROW_SELECT;
	private static final int EDGE_ITEM_FLAGS = FLAG_EDGE_SELECT | FLAG_BEND_SELECT | FLAG_EDGE_LABEL_SELECT;
	/**
	 * Column and row bits; collectNodeFlags searches feature trees only when the mask has one of
	 * them.
	 */
	private static final int FEATURE_FLAGS = FLAG_COLUMN_SELECT | FLAG_ROW_SELECT;
	/**
	 * Node and edge labels form one group: if either is chosen, both are.
	 */
	private static final int LABEL_FLAGS = FLAG_NODE_LABEL_SELECT | FLAG_EDGE_LABEL_SELECT;

	/**
	 * All flags that may be used in the mask.
	 */
	public static final int ALL_MASK = NODE_ITEM_FLAGS | FEATURE_FLAGS | DEFAULT_FLAGS | EDGE_ITEM_FLAGS;


	/**
	 * May be null; it is only passed on as the fallback to ActionFactory.resolveView.
	 */
	private final GraphView context;
	private int mask;
	/**
	 * Used by normalizeFlags only when no item of a masked kind is selected.
	 */
	private int flags;
	/**
	 * Chooses which set of narrowing rules normalizeFlags applies.
	 */
	private boolean hover;

	/**
	 * Creates a new instance with no context.
	 */
	public SelectionAction() {
		this(null);
	}

	/**
	 * Creates a new instance with given context.
	 */
	public SelectionAction(GraphView context) {
		// The action's display name comes from ActionFactory.SELECT_ALL.
		super(ActionFactory.SELECT_ALL.toString());
		this.context = context;
		
		final int mask = DEFAULT_MASK;
		this.mask = mask;
		// 0x7B & 0x9 gives 0x9, so nodes and bends are the default fallback.
		this.flags = mask & DEFAULT_FLAGS;
	}

	/**
	 * Gets the flags.
	 */
	public int getFlags() {
		return this.flags;
	}

	/**
	 * Sets the flags.
	 */
	public void setFlags(int flags) {
		final int mask = NODE_ITEM_FLAGS | FEATURE_FLAGS | EDGE_ITEM_FLAGS;
		// Bits outside 0xC07B are dropped, e.g. 0x4 becomes 0.
		this.flags = (flags & mask);
	}

	/**
	 * Gets the mask.
	 */
	public int getMask() {
		return this.mask;
	}

	/**
	 * Sets the mask.
	 */
	public void setMask(int mask) {
		final int m = NODE_ITEM_FLAGS | FEATURE_FLAGS | EDGE_ITEM_FLAGS;
		// Clipped the same way as setFlags, so any value stays within ALL_MASK.
		this.mask = (mask & m);
	}

	/**
	 * Returns a value indicating whether this instance is in hover mode.
	 */
	public boolean isHoverMode() {
		return this.hover;
	}

	/**
	 * Sets the value indicating whether this instance is in hover mode.
	 */
	public void setHoverMode(boolean enable) {
		this.hover = enable;
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		final GraphView view = contextOf(e);
		if (view != null) {
			// Nothing happens when the event resolves to no view.
			applyToContext(view);
			// Runs after applyToContext has fired its post event.
			view.getGraph().refreshHandles();
		}
	}

	public void applyToContext(GraphView context) {
		Graph2 view = context.getGraph();
		view.firePreEvent();
		// The finally block fires the post event even when a hook throws, so pre and post events
		// stay paired.
		try {
			applyToSelection(view);
		} finally {
			view.firePostEvent();
		}
	}
	
	private void applyToSelection(Graph2 view) {
		// Order matters: the current selection is read completely before applyToItems begins
		// changing it.
		final int flags = computeFlags(view);
		final int normalFlags = normalizeFlags(flags);
		applyToItems(view, normalFlags);
	}

	/**
	 * Reduces a set of selected kinds to the kinds to select, then applies the mask. In hover
	 * mode, when ShapeNode.flag is false, zero input returns the stored flags under the mask;
	 * input that only uses node and bend bits widens to both.
	 */
	protected int normalizeFlags(int flags) {
		boolean flag = ShapeNode.flag;
		if (isHoverMode()) {
			int f = flags;
			if (f == 0) {
				f = getFlags();
				if (!flag) {
					return f & getMask();
				}
			}
			// E.g. 0x8 (only bends) is a subset of 0x9 and becomes 0x9; 0x48 is not and passes
			// through unchanged.
			if ((f & DEFAULT_FLAGS) == f) {
				f = DEFAULT_FLAGS;
			}
			return f & getMask();
		}
		int f = flags;
		if (f == 0) {
			f = getFlags();
		}
		select: {
			// With ShapeNode.flag false, an edge bit wins over everything: 0x3 becomes 0x2.
			if ((f & FLAG_EDGE_SELECT) == FLAG_EDGE_SELECT) {
				f = FLAG_EDGE_SELECT;
				if (!flag) {
					break select;
				}
			}
			// With ShapeNode.flag false, any node or bend bit yields 0x9; e.g. 0x19 becomes 0x9.
			if ((f & DEFAULT_FLAGS) != 0) {
				f = DEFAULT_FLAGS;
				if (flag) {
					f = lowestBit(f);
				}
			} else {
				// Other combinations keep only their lowest kind: 0x4040 (ports and columns)
				// becomes 0x40.
				f = lowestBit(f);
			}
		}
		// A node or edge label bit widens to both: 0x50 becomes 0x10 above, then 0x30, and under
		// the default mask stays 0x30.
		if ((f & LABEL_FLAGS) != 0) {
			f = LABEL_FLAGS;
		}
		return f & getMask();
	}

	private static int lowestBit(int flags) {
		// Two's complement isolates the lowest set bit: 0x50 & -0x50 is 0x10; zero stays zero.
		return flags & (-flags);
	}

	protected void applyToItems(Graph2 view, int flags) {
		boolean flag = ShapeNode.flag;

		// handle nodes first
		Cursor2 nodes = view.nodes();
		// Every node and every edge is visited regardless of flags, because items of unchosen
		// kinds must be deselected.
		while (nodes.hasNode()) {
			applyToNode(view, nodes.getOwner(), flags);
			nodes.advance();
			if (flag) {
				break;
			}
		}

		// handle edges
		EdgeIterator edges = view.edges();
		while (edges.hasNode()) {
			applyToEdge(view, edges.getNode(), flags);
			edges.advance();
			if (flag) {
				break;
			}
		}
	}

	protected void applyToEdge(Graph2 view, TreeEntry edge, int flags) {
		boolean flag = ShapeNode.flag;
		boolean selectEdge = (flags & FLAG_EDGE_SELECT) == FLAG_EDGE_SELECT;
		boolean selectLabel = (flags & FLAG_EDGE_LABEL_SELECT) == FLAG_EDGE_LABEL_SELECT;
		boolean selectBend = (flags & FLAG_BEND_SELECT) == FLAG_BEND_SELECT;

		// A false value deselects the edge; its labels and bends are then set independently.
		applyEdge(view, edge, selectEdge);
			
		Label2 realizer = view.getEdgeRealizer(edge);

		if (realizer.labelCount() > 0) {
			int j = 0;
			int count = realizer.labelCount();
			while (j < count) {
				applyLabel(view, realizer.getLabel(j), selectLabel);
				j++;
				if (flag) {
					return;
				}
			}
		}

		if (realizer.bendCount() > 0) {
			BendCursorImpl cursor = realizer.bends();
			while (cursor.hasNode()) {
				applyBend(view, cursor.bend(), selectBend);
				cursor.advance();
				if (flag) {
					return;
				}
			}
		}
	}

	/**
	 * For each view.nodes() item, 0x1 selects the item, 0x10 its labels, 0x40 its ports, and
	 * FLAG_COLUMN_SELECT or FLAG_ROW_SELECT its nested column or row features.
	 */
	protected void applyToNode(Graph2 view, GraphNode node, int flags) {
		boolean flag = ShapeNode.flag;
		boolean selectNode = (flags & FLAG_NODE_SELECT) == FLAG_NODE_SELECT;
		boolean selectLabel = (flags & FLAG_NODE_LABEL_SELECT) == FLAG_NODE_LABEL_SELECT;
		boolean selectPort = (flags & FLAG_PORT_SELECT) == FLAG_PORT_SELECT;
		boolean selectColumn = (flags & FLAG_COLUMN_SELECT) == FLAG_COLUMN_SELECT;
		boolean selectRow = (flags & FLAG_ROW_SELECT) == FLAG_ROW_SELECT;

		applyNode(view, node, selectNode);

		// Labels and ports are read from this realizer even when it is a group.
		ShapeNode realizer = view.getNodeRealizer(node);
		ShapeNode inner;

		// a group is resolved to its delegate unless the item loop was left early
		resolve: {
			unwrap: {
				labels: {
					if (realizer.labelCount() > 0) {
						int j = 0;
						int count = realizer.labelCount();
						while (j < count) {
							applyLabel(view, realizer.getLabel(j), selectLabel);
							j++;
							if (flag) {
								break labels;
							}
						}
					}
					if (realizer.portCount() > 0) {
						Iterator items = realizer.ports();
						while (items.hasNext()) {
							applyPort(view, (StyleSpec) items.next(), selectPort);
							if (flag) {
								break unwrap;
							}
						}
					}
				}
				// A group's feature structure comes from its delegate realizer, not from the group
				// itself.
				if (realizer instanceof NodeGroup) {
					inner = ((NodeGroup) realizer).getRealizer();
					break resolve;
				}
			}
			inner = realizer;
		}

		// The selection target must be both a ColumnParent and a RowParent, or the casts throw
		// ClassCastException.
		if (inner instanceof FeatureLayer) {
			FeatureLayer nodeRealizer = (FeatureLayer) inner;
			SelectionTarget target = nodeRealizer.getSelectionTarget();
			applyToColumns(view, (ColumnParent) target, selectColumn);
			applyToRows(view, (RowParent) target, selectRow);
		}
	}

	/**
	 * Depth-first: each column is set before its nested columns, which are reached by casting the
	 * feature to ColumnParent.
	 */
	private void applyToColumns(Graph2 view, ColumnParent parent, boolean selected) {
		boolean flag = ShapeNode.flag;
		int i = 0;
		int count = parent.getColumnCount();
		while (i < count) {
			AreaFeature feature = parent.getColumn(i);
			applyColumn(view, feature, selected);
			if (feature.getColumnCount() > 0) {
				applyToColumns(view, (ColumnParent) feature, selected);
			}
			i++;
			if (flag) {
				break;
			}
		}
	}

	/**
	 * Mirrors applyToColumns for rows, recursing into any row that has child rows.
	 */
	private void applyToRows(Graph2 view, RowParent parent, boolean selected) {
		boolean flag = ShapeNode.flag;
		int i = 0;
		int count = parent.getRowCount();
		while (i < count) {
			LineFeature feature = parent.getRow(i);
			applyRow(view, feature, selected);
			if (feature.getRowCount() > 0) {
				applyToRows(view, (RowParent) feature, selected);
			}
			i++;
			if (flag) {
				break;
			}
		}
	}

	/**
	 * ORs the kinds of every node and then every edge; each kind's bit is set once any item of
	 * that kind is selected. E.g. one selected bend and one selected node label give 0x18.
	 */
	protected int computeFlags(Graph2 view) {
		boolean flag = ShapeNode.flag;
		int result1 = 0;
		int mask = getMask();
		// A mask without node bits skips the whole node scan, feature trees included.
		if ((mask & NODE_ITEM_FLAGS) != 0) {
			Cursor2 nodes = view.nodes();
			while (nodes.hasNode()) {
				result1 |= collectNodeFlags(view, nodes.getOwner());
				nodes.advance();
				if (flag) {
					return result1 & mask;
				}
			}
		}
		if ((mask & EDGE_ITEM_FLAGS) != 0) {
			EdgeIterator edges = view.edges();
			while (edges.hasNode()) {
				int edgeFlags = result1 | collectEdgeFlags(view, edges.getNode());
				if (flag) {
					return edgeFlags;
				}
				result1 = edgeFlags;
				edges.advance();
			}
		}
		// Bits a collector returns outside the mask are removed here.
		return result1 & mask;
	}

	/**
	 * Returns 0x2 if the edge is selected, plus 0x20 if any of its labels is and 0x8 if any bend
	 * is.
	 */
	protected int collectEdgeFlags(Graph2 view, TreeEntry edge) {
		boolean flag = ShapeNode.flag;
		int flags = 0;

		if (hasEdgeFlag(view, edge)) {
			flags |= FLAG_EDGE_SELECT;
		}

		Label2 realizer = view.getEdgeRealizer(edge);
		int state;
		labels: {
			// With ShapeNode.flag false, the scan stops at the first selected label, since more
			// cannot add anything.
			if ((flags & FLAG_EDGE_LABEL_SELECT) != FLAG_EDGE_LABEL_SELECT && realizer.labelCount() > 0) {
				int i = 0;
				int count = realizer.labelCount();
				while (i < count) {
					state = canApplyLabel(view, realizer.getLabel(i)) ? 1 : 0;
					if (flag) {
						break labels;
					}
					if (state != 0) {
						flags |= FLAG_EDGE_LABEL_SELECT;
						if (!flag) {
							break;
						}
					}
					i++;
				}
			}
			state = flags & FLAG_BEND_SELECT;
		}

		// The bend scan likewise stops at the first selected bend.
		if (state != FLAG_BEND_SELECT && realizer.bendCount() > 0) {
			BendCursorImpl cursor = realizer.bends();
			while (cursor.hasNode()) {
				int found = canApplyBend(view, cursor.bend()) ? 1 : 0;
				if (flag) {
					return found;
				}
				if (found != 0) {
					flags |= FLAG_BEND_SELECT;
					if (!flag) {
						break;
					}
				}
				cursor.advance();
			}
		}
		return flags;
	}

	/**
	 * Returns 0x1 if the node is selected, plus label, port, column and row bits when any such
	 * item is selected.
	 */
	protected int collectNodeFlags(Graph2 view, GraphNode node) {
		boolean flag = ShapeNode.flag;
		int flags = 0;

		if (hasNodeFlag(view, node)) {
			flags |= FLAG_NODE_SELECT;
		}

		ShapeNode realizer = view.getNodeRealizer(node);
		int state;
		labels: {
			if ((flags & FLAG_NODE_LABEL_SELECT) != FLAG_NODE_LABEL_SELECT && realizer.labelCount() > 0) {
				int i = 0;
				int count = realizer.labelCount();
				while (i < count) {
					state = canApplyLabel(view, realizer.getLabel(i)) ? 1 : 0;
					if (flag) {
						break labels;
					}
					if (state != 0) {
						flags |= FLAG_NODE_LABEL_SELECT;
						if (!flag) {
							break;
						}
					}
					i++;
				}
			}
			state = flags & FLAG_PORT_SELECT;
		}

		// Port scan runs only while the port bit is still missing.
		if (state != FLAG_PORT_SELECT && realizer.portCount() > 0) {
			Iterator items = realizer.ports();
			// Unselected ports are skipped; the first selected port adds FLAG_PORT_SELECT and ends the
			// scan.
			ports: while (items.hasNext()) {
				int found = canApplyPort(view, (StyleSpec) items.next()) ? 1 : 0;
				do {
					if (found == 0) {
						continue ports;
					}
					found = flags | FLAG_PORT_SELECT;
				} while (flag);
				flags = found;
				break;
			}
		}

		// Feature trees are only searched when the mask asks for them. Groups resolve to their
		// delegate, as in applyToNode.
		if ((getMask() & FEATURE_FLAGS) != 0) {
			// Feature bits are collected even if the mask drops them later; computeFlags applies
			// the mask.
			ShapeNode inner = realizer instanceof NodeGroup ? ((NodeGroup) realizer).getRealizer() : realizer;
			if (inner instanceof FeatureLayer) {
				FeatureLayer nodeRealizer = (FeatureLayer) inner;
				SelectionTarget target = nodeRealizer.getSelectionTarget();
				if ((flags & FLAG_COLUMN_SELECT) != FLAG_COLUMN_SELECT && hasColumnFlags(view, (ColumnParent) target)) {
					flags |= FLAG_COLUMN_SELECT;
				}
				if ((flags & FLAG_ROW_SELECT) != FLAG_ROW_SELECT && hasRowFlags(view, (RowParent) target)) {
					flags |= FLAG_ROW_SELECT;
				}
			}
		}
		return flags;
	}

	/**
	 * Depth-first search that returns true at the first selected column at any depth; no columns
	 * gives false.
	 */
	private boolean hasColumnFlags(Graph2 view, ColumnParent parent) {
		boolean flag = ShapeNode.flag;
		int j = 0;
		int count = parent.getColumnCount();
		boolean found;
		while (j < count) {
			AreaFeature feature = parent.getColumn(j);
			found = canApplyColumn(view, feature);
			if (flag) {
				return found;
			}
			if (found) {
				return true;
			}
			// A column with children is searched in full before its next sibling.
			if (feature.getColumnCount() > 0 && hasColumnFlags(view, (ColumnParent) feature)) {
				return true;
			}
			j++;
			if (flag) {
				break;
			}
		}
		found = false;
		return found;
	}

	/**
	 * Same search as hasColumnFlags, over nested rows.
	 */
	private boolean hasRowFlags(Graph2 view, RowParent parent) {
		boolean flag = ShapeNode.flag;
		int i = 0;
		int count = parent.getRowCount();
		boolean found;
		while (i < count) {
			LineFeature feature = parent.getRow(i);
			found = canApplyRow(view, feature);
			if (flag) {
				return found;
			}
			if (found) {
				return true;
			}
			if (feature.getRowCount() > 0 && hasRowFlags(view, (RowParent) feature)) {
				return true;
			}
			i++;
			if (flag) {
				break;
			}
		}
		found = false;
		return found;
	}

	/**
	 * Sets the selection state of a port item.
	 * Derived classes may customize this behavior.
	 */
	protected void applyPort(Graph2 view, StyleSpec port, boolean select) {
		view.setPortSelected(port, select);
	}

	/**
	 * Sets the selection state of a graph node.
	 * Derived classes may customize this behavior.
	 */
	protected void applyNode(Graph2 view, GraphNode node, boolean selected) {
		view.setNodeSelected(node, selected);
	}

	/**
	 * Sets the selection state of a tree entry.
	 * Derived classes may customize this behavior.
	 */
	protected void applyEdge(Graph2 view, TreeEntry edge, boolean selected) {
		view.setEdgeSelected(edge, selected);
	}

	/**
	 * Sets the selection state of a label element.
	 * Derived classes may customize this behavior.
	 */
	protected void applyLabel(Graph2 view, ElementModel label, boolean select) {
		view.setItemSelected(label, select);
	}

	/**
	 * Sets the selection state of a bend.
	 * Derived classes may customize this behavior.
	 */
	protected void applyBend(Graph2 view, BendImpl bend, boolean select) {
		view.setBendSelected(bend, select);
	}

	/**
	 * Sets the selection state of a column feature.
	 * Derived classes may customize this behavior.
	 */
	protected void applyColumn(Graph2 view, AreaFeature feature, boolean select) {
		// Column state is kept on the feature itself; the view argument is unused here.
		feature.setSelected(select);
	}

	/**
	 * Sets the selection state of a row feature.
	 * Derived classes may customize this behavior.
	 */
	protected void applyRow(Graph2 view, LineFeature feature, boolean select) {
		feature.setSelected(select);
	}

	/**
	 * Reports the bend's current selection; collectEdgeFlags uses it to set the bend bit.
	 */
	protected boolean canApplyBend(Graph2 view, BendImpl bend) {
		return view.isBendSelected(bend);
	}

	/**
	 * Shared by node and edge labels, so both label scans read the same view state.
	 */
	protected boolean canApplyLabel(Graph2 view, ElementModel label) {
		return view.isItemSelected(label);
	}

	protected boolean hasEdgeFlag(Graph2 view, TreeEntry edge) {
		return view.isEdgeSelected(edge);
	}

	protected boolean hasNodeFlag(Graph2 view, GraphNode node) {
		return view.isNodeSelected(node);
	}

	/**
	 * Reports current port selection for collectNodeFlags.
	 */
	protected boolean canApplyPort(Graph2 view, StyleSpec port) {
		return view.isPortSelected(port);
	}

	/**
	 * Read from the feature, matching applyColumn, which writes to the feature.
	 */
	protected boolean canApplyColumn(Graph2 view, AreaFeature feature) {
		return feature.isSelected();
	}

	protected boolean canApplyRow(Graph2 view, LineFeature feature) {
		return feature.isSelected();
	}

	/**
	 * Gets the context of the event.
	 */
	protected GraphView contextOf(ActionEvent e) {
		// Passes the stored context, which may be null, along with the event.
		return ActionFactory.resolveView(e, context);
	}
}
