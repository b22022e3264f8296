/*
 * Extends a layout graph model so that each node carries a ShapeNode realizer and each edge a
 * Label2 realizer, and routes geometry, label text and selection state through those realizers.
 * New nodes and edges start as copies of two prototype realizers. Bulk operations walk the nodes()
 * and edges() cursors or a bend cursor, and most of them wrap their changes in
 * firePreEvent/firePostEvent pairs. Selection changes and structural changes are reported to the
 * event handler, the selection listeners and the graph-event listeners, and view handles are kept
 * in a list with an optional active one.
 */
package app.table;

import java.awt.Rectangle;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import app.geom.LayoutGraphModel;
import app.geom.Bounds;
import app.geom.Path;
import app.geom.NodeLabelLayoutModel;
import app.geom.EdgeLabelLayoutModel;
import app.geom.PointD;
import app.graph.support.GraphFactory;
import app.graph.layout.GraphController;
import app.treemap.EdgeCollection;
import app.treemap.LinkedMap;
import app.treemap.TreeEntry;
import app.treemap.GraphNode;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphEvent;
import app.treemap.EdgeList2;
import app.treemap.KeyMap;

public class Graph2 extends LayoutGraphModel {
	/**
	 * Bit flags for applyEdgeFlags that can be combined with |; for example KEEP_BENDS |
	 * KEEP_PORTS is 0x12, and NONE keeps nothing.
	 */
	public static final int NONE = 0x0;
	public static final int KEEP_BENDS = 0x2;
	public static final int KEEP_EDGE_DATA = 0x4;
	public static final int KEEP_PORTS = 0x0010;
	public static final int KEEP_LABELS = 0x0020;
	/**
	 * Has every bit set (the int value -1), so every KEEP_ test in applyEdgeFlags passes.
	 */
	public static final int ALL = 0xFFFFFFFF; 
	
	
	/**
	 * Template realizers: each create method copies them with createCopy instead of using them
	 * directly, so later edits to a created element do not reach the prototype.
	 */
	private ShapeNode nodePrototype;
	private Label2 edgePrototype;
	/**
	 * View handles in insertion order; the first one serves as the fallback when no active handle
	 * is set.
	 */
	private LinkedMap handles;
	private LinkedMap graphListeners;
	/**
	 * Explicitly chosen handle; when null, getActiveHandle falls back to the first entry in
	 * handles.
	 */
	private ViewComponent activeHandle;
	private URL url;
	private GraphController controller;
	/**
	 * Receives nodesChanged/edgesChanged calls from fireNodesChanged and fireEdgesChanged; while
	 * it is null, both fire methods do nothing.
	 */
	private ElementModel2 eventHandler;
	private ArrayList selectionListeners;
	private ArrayList graphEventListeners;
	
	public Graph2() {
		// The default prototypes are an AbstractShapeNode for nodes and a PolylinePath for edges.
		initializeRealizers(
				new AbstractShapeNode(),
				new PolylinePath());
	}
	
	public Graph2(final Graph2 g) {
		// Copies every node of g by passing g.nodes() as the content to copy.
		this(g, g.nodes());
	}
	public Graph2(final Graph2 g, final EdgeCollection content) {
		// The base constructor copies the content first; initializeRealizers then gives the copy
		// its own prototype copies, so it does not share prototype objects with g.
		super(g, content);
		initializeRealizers(
				g.nodePrototype.createCopy(),
				g.edgePrototype.createCopy());
	}
	
	/**
	 * Sets both prototypes and creates the handle and listener collections; every constructor must
	 * call it, because the listener and handle methods assume these collections are non-null.
	 */
	private void initializeRealizers(final ShapeNode nodePrototype, final Label2 edgePrototype) {
		this.nodePrototype = nodePrototype;
		this.edgePrototype = edgePrototype;
		handles = new LinkedMap();
		graphListeners = new LinkedMap();
		selectionListeners = new ArrayList();
		graphEventListeners = new ArrayList();
	}
	
	/**
	 * Returns a full copy that keeps this graph's prototypes, by way of the copy constructor.
	 */
	public app.treemap.Graph2 copy() {
		return new Graph2(this);
	}
	public app.treemap.Graph2 createEmptyGraph() {
		return new Graph2();
	}
	
	public void rerouteEdge(
			final TreeEntry e,
			final GraphNode srcNode,
			final TreeEntry inPort,
			final int srcPort,
			final GraphNode tgtNode,
			final TreeEntry outPort,
			final int tgtPort) {
		// The base class changes the endpoints first; the realizer is then invalidated so that it
		// does not keep state computed for the old connection. The null check covers an edge that
		// has no realizer.
		super.rerouteEdge(e, srcNode, inPort, srcPort, tgtNode, outPort, tgtPort);
		final Label2 r = getEdgeRealizer(e);
		if (r != null) {
			r.invalidate();
		}
	}
	
	public void reconnectEdge(final TreeEntry e, final GraphNode srcNode, final GraphNode tgtNode) {
		super.reconnectEdge(e, srcNode, tgtNode);
		final Label2 r = getEdgeRealizer(e);
		if (r != null) {
			r.invalidate();
		}
	}

	/** Resets the edge and then restores the parts of its realizer that the flags ask to keep. */
	public void applyEdgeFlags(final TreeEntry edge, final int edgeFlags) {
		// Each flag is tested by masking; for example, with edgeFlags 0x12, keepBends and
		// keepPortInfo are true while keepLabelInfo and keepLabelData are false.
		final boolean keepBends = (edgeFlags & KEEP_BENDS) == KEEP_BENDS;
		final boolean keepPortInfo = (edgeFlags & KEEP_PORTS) == KEEP_PORTS;
		final boolean keepLabelInfo = (edgeFlags & KEEP_LABELS) == KEEP_LABELS;
		final boolean keepLabelData = (edgeFlags & KEEP_EDGE_DATA) == KEEP_EDGE_DATA;
		final Label2 er = getEdgeRealizer(edge);
		
		// Label parameters, ports, end points, bends and arrows are all captured before resetEdge,
		// because the reset overwrites them on the same realizer er.
		Object[] labelData = null;
		if (keepLabelData) {
			labelData = new Object[er.labelCount()];
			for (int i = 0, n = labelData.length; i < n; ++i) {
				labelData[i] = er.getLabel(i).getParameter();
			}
		}
		
		StyleSpec sps = StyleSpec.getSourcePort(er);
		StyleSpec spt = StyleSpec.getTargetPort(er);
		final PointD psp = er.getSourcePoint();
		final PointD ptp = er.getTargetPoint();
		BendImpl[] bends = null;
		if (keepBends) {
			bends = new BendImpl[er.bendCount()];
			for (int i = 0; i < bends.length; ++i) {
				bends[i] = er.getBend(i);
			}
		}
		final ArrowHead ah1 = er.getSourceArrow();
		final ArrowHead ah2 = er.getTargetArrow();
		
		resetEdge(edge);
		
		// KEEP_LABELS controls whether the source and target arrows are restored, not the labels
		// themselves.
		if (keepLabelInfo) {
			er.setSourceArrow(ah1);
			er.setTargetArrow(ah2);
		}
		if (keepBends) {
			// The bends are reinserted one at a time, each placed relative to the one restored
			// just before it, after the reset bends are cleared. The saved end points are restored
			// only together with the bends.
			if (bends.length > 0) {
				er.clearBends();
				er.insertBend(bends[0], null, 1);
				for (int i = 1; i < bends.length; ++i) {
					er.insertBend(bends[i], bends[i-1], 1);
				}
			}
			er.setSourcePoint(psp);
			er.setTargetPoint(ptp);
		}
		if (keepPortInfo) {
			StyleSpec.setSourcePort(sps, er);
			StyleSpec.setTargetPort(spt, er);
		} else {
			StyleSpec.setTargetPort(null, er);
			StyleSpec.setSourcePort(null, er);
		}
		if (keepLabelData) {
			// Indexes the realizer's labels by the saved positions, so the realizer must still
			// have at least as many labels after resetEdge as before it. Each saved parameter goes
			// through convertParameter before it is set again.
			for (int i = 0, n = labelData.length; i < n; ++i) {
				final EdgeModel label = er.getLabel(i);
				label.setParameter(label.convertParameter(labelData[i]));
			}
		}
	}
	
	public void setController(final GraphController controller) {
		this.controller = controller;
	}
	public GraphController getController() {
		return controller;
	}
	
	/**
	 * All createEdge overloads funnel into the seven-argument form. Omitted ports become null,
	 * omitted codes become 0, and an omitted realizer becomes a fresh copy of the edge prototype.
	 */
	public TreeEntry createEdge(final GraphNode source, final GraphNode target) {
		return createEdge(source, target, edgePrototype.createCopy());
	}
	public TreeEntry createEdge(final GraphNode source, final GraphNode target, final Label2 realizer) {
		return createEdge(source, null, target, null, 0, 0, realizer);
	}
	public TreeEntry createEdge(final GraphNode source, final TreeEntry sourcePort, final GraphNode target, final TreeEntry targetPort, final int sourceCode, final int targetCode) {
		return createEdge(source, sourcePort, target, targetPort, sourceCode, targetCode, edgePrototype.createCopy());
	}
	public TreeEntry createEdge(final GraphNode source, final TreeEntry sourcePort, final GraphNode target, final TreeEntry targetPort, final int sourceCode, final int targetCode, final Label2 realizer) {
		// The EdgeImpl constructor receives this graph and the realizer; a GraphEvent with code 1
		// is built only when listeners exist.
		final EdgeImpl edge = new EdgeImpl(this, source, sourcePort, target, targetPort, sourceCode, targetCode, realizer);
		if (hasListeners()) {
			fireEvent(new GraphEvent(this, (byte) 1, edge));
		}
		return edge;
	}
	/**
	 * Every node-creating method builds a prototype copy, adjusts it and passes it to
	 * createNodeFromRealizer, which is the single place where the NodeEntry is created and the
	 * event with code 0 is fired.
	 */
	public GraphNode createNode() {
		return createNodeFromRealizer(nodePrototype.createCopy());
	}
	public GraphNode createNodeAt(final double x, final double y) {
		final ShapeNode r = nodePrototype.createCopy();
		r.setCenter(x, y);
		return createNodeFromRealizer(r);
	}
	public GraphNode createLabeledNodeAt(final double x, final double y, final String label) {
		final ShapeNode r = nodePrototype.createCopy();
		r.setCenter(x, y);
		r.setLabelText(label);
		return createNodeFromRealizer(r);
	}
	public GraphNode createSizedNode(final double x, final double y, final double width, final double height, final String label) {
		final ShapeNode r = nodePrototype.createCopy();
		// Size is set before center, so that setCenter places the shape at its final size.
		r.setSize(width, height);
		r.setCenter(x, y);
		r.setLabelText(label);
		return createNodeFromRealizer(r);
	}
	public GraphNode createNodeFromRealizer(final ShapeNode realizer) {
		final NodeEntry node = new NodeEntry(this, realizer);
		if (hasListeners()) {
			fireEvent(new GraphEvent(this, (byte) 0, node));
		}
		return node;
	}
	
	/**
	 * The box starts at width and height -1, which java.awt.Rectangle treats as empty, and each
	 * node and edge realizer then adds its own extent through calcUnionRect. An empty graph
	 * returns the (0, 0, -1, -1) rectangle unchanged.
	 */
	public Rectangle computeBounds() {
		// When the static ShapeNode.abortLoops flag is set, each loop here stops after its first
		// element, so only part of the graph is measured.
		boolean abortLoops = ShapeNode.abortLoops;
		final Rectangle bbox = new Rectangle(0, 0, -1, -1); 
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			getNodeRealizer(nc.getOwner()).calcUnionRect(bbox);
			nc.advance();
			if (abortLoops) break;
		}
		for (EdgeIterator ec = edges(); ec.hasNode();) {
			getEdgeRealizer(ec.getNode()).calcUnionRect(bbox);
			ec.advance();
			if (abortLoops) break;
		}
		return bbox;
	}
	
	/**
	 * For nodes, the type is passed to calcUnionRect to filter; for edges, this method itself
	 * skips any realizer whose getType differs from type.
	 */
	public Rectangle computeBoundsOfType(final byte type) {
		boolean abortLoops = ShapeNode.abortLoops;
		final Rectangle bbox = new Rectangle(0, 0, -1, -1); 
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			getNodeRealizer(nc.getOwner()).calcUnionRect(bbox, type);
			nc.advance();
			if (abortLoops) break;
		}
		for (EdgeIterator ec = edges(); ec.hasNode();) {
			final Label2 er = getEdgeRealizer(ec.getNode());
			if (er.getType() == type) {
				er.calcUnionRect(bbox);
			}
			ec.advance();
			if (abortLoops) break;
		}
		return bbox;
	}
	
	/**
	 * Applies the same type to every node realizer and then to every edge realizer, subject to the
	 * abortLoops early exit.
	 */
	public void setRealizerType(final byte type) {
		boolean abortLoops = ShapeNode.abortLoops;
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			getNodeRealizer(nc.getOwner()).setType(type);
			nc.advance();
			if (abortLoops) break;
		}
		for (EdgeIterator ec = edges(); ec.hasNode();) {
			getEdgeRealizer(ec.getNode()).setType(type);
			ec.advance();
			if (abortLoops) break;
		}
	}
	
	/**
	 * Moves the graph so that its bounding box's top-left corner ends up at (x, y); the arguments
	 * are a target, not an offset. For example, with the box at (10, 20), moveBy(100, 50) shifts
	 * nodes and bends by (90, 30) and returns the box relocated to (100, 50), with coordinates
	 * truncated to int.
	 */
	public Rectangle moveBy(final double x, final double y) {
		final Rectangle bbox = computeBounds();
		final double dx = x - bbox.getX();
		final double dy = y - bbox.getY();
		moveNodes(nodes(), dx, dy);
		moveBends(getEdgeCursor(), dx, dy);
		bbox.setLocation((int) x, (int) y);
		return bbox;
	}

	/**
	 * Returns a fresh bend cursor for this graph. moveBy, getSelectedBends, deselectBends and
	 * setBoundsOf use it to visit bends.
	 */
	public BendCursorImpl getEdgeCursor() {
		return new EdgeCursorImpl(this);
	}

	public void setNodePrototype(final ShapeNode realizer) {
		nodePrototype = realizer;
	}
	public void setEdgePrototype(final Label2 realizer) {
		edgePrototype = realizer;
	}
	public ShapeNode getNodePrototype() {
		return nodePrototype;
	}
	public Label2 getEdgePrototype() {
		return edgePrototype;
	}
	/**
	 * Casts the node to NodeEntry, so a GraphNode of another class throws ClassCastException;
	 * getEdgeRealizer does the same for EdgeImpl.
	 */
	public ShapeNode getNodeRealizer(final GraphNode node) {
		return ((NodeEntry)node).realizer;
	}
	public Label2 getEdgeRealizer(final TreeEntry edge) {
		return ((EdgeImpl)edge).realizer;
	}
	/**
	 * The new realizer is first bound to the node through propagateGraph, then stored, and only
	 * then is a "realizer" event fired carrying both the old and the new realizer.
	 */
	public void setNodeRealizer(final GraphNode node, final ShapeNode realizer) {
		final long key = cipherKey ^ 0x645e7bd65159L;
		final ShapeNode old = ((NodeEntry)node).realizer;
		realizer.propagateGraph(node);
		((NodeEntry)node).realizer = realizer;
		fireGraphEvent(node, "realizer", old, realizer);
	}
	/**
	 * Binds the realizer to the edge with setEdge before storing it, then reports the old and new
	 * realizers as a "realizer" event.
	 */
	public void setEdgeRealizer(final TreeEntry edge, final Label2 realizer) {
		final long key = cipherKey ^ 0x2f67d1a4d07bL;
		final Label2 old = ((EdgeImpl)edge).realizer;
		realizer.setEdge(edge);
		((EdgeImpl)edge).realizer = realizer;
		fireGraphEvent(edge, "realizer", old, realizer);
	}
	
	/**
	 * These two methods expose the realizers to layout code through the geometry interfaces Bounds
	 * and Path.
	 */
	public Bounds nodeRealizerOf(final GraphNode node) {
		return getNodeRealizer(node);
	}
	public Path edgeRealizerOf(final TreeEntry edge) {
		return getEdgeRealizer(edge);
	}
	
	/**
	 * The array is sized to the label count, so if abortLoops stops the loop early, the remaining
	 * entries stay null.
	 */
	public NodeLabelLayoutModel[] getNodeLabels(final GraphNode node) {
		final boolean abortLoops = ShapeNode.abortLoops;
		final ShapeNode realizer = getNodeRealizer(node);
		final NodeLabelLayoutModel[] labels = new NodeLabelLayoutModel[realizer.labelCount()];
		for (int i = 0; i < labels.length; ++i) {
			labels[i] = realizer.getLabel(i);
			if (abortLoops) break;
		}
		return labels;
	}
	public EdgeLabelLayoutModel[] getEdgeLabels(final TreeEntry edge) {
		final boolean abortLoops = ShapeNode.abortLoops;
		final Label2 realizer = getEdgeRealizer(edge);
		final EdgeLabelLayoutModel[] labels = new EdgeLabelLayoutModel[realizer.labelCount()];
		for (int i = 0; i < labels.length; ++i) {
			labels[i] = realizer.getLabel(i);
			if (abortLoops) break;
		}
		return labels;
	}
	/**
	 * Casts the label to Label (or, in edgeOf, to EdgeModel), so a label of another class throws
	 * ClassCastException.
	 */
	public GraphNode nodeOf(final NodeLabelLayoutModel label) {
		return ((Label)label).getNode();
	}
	public TreeEntry edgeOf(final EdgeLabelLayoutModel label) {
		return ((EdgeModel)label).getEdge();
	}
	
	
	/**
	 * Returns true only when nothing is selected. It returns false at the first selected node,
	 * node label, port, edge, bend or edge label, checking nodes before edges.
	 */
	public boolean canRemoveSelection() {
		final boolean abortLoops = ShapeNode.abortLoops;
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			final GraphNode node = nc.getOwner();
			if (isNodeSelected(node)) {
				return false;
			}
			final ShapeNode realizer = getNodeRealizer(node);
			boolean labelSelected = false;
			if (realizer.labelCount() > 0) {
				for (int i = 0; i < realizer.labelCount(); ++i) {
					if (labelSelected = isItemSelected(realizer.getLabel(i))) {
						labelSelected = true;
						// When abortLoops is set, this break leaves the label loop before the
						// return, so a selected label does not cause false to be returned.
						if (abortLoops) break;
						if (labelSelected) {
							return false;
						}
					}
				}
			}

			boolean portSelected = false;
			if (realizer.portCount() > 0) {
				for (Iterator it = realizer.ports();
					it.hasNext();
				) {
					// The assignment stores the result and then breaks at the first selected port;
					// the false return happens after the loop.
					if (portSelected = isPortSelected((StyleSpec)it.next())) {
						portSelected = true;
						break;
					}
				}
			}
			if (portSelected) {
				return false;
			}
			
			nc.advance();
			if (abortLoops) break;
		}
		for (EdgeIterator ec = edges(); ec.hasNode();) {
			final TreeEntry edge = ec.getNode();
			if (isEdgeSelected(edge)) {
				return false;
			}
			final Label2 er = getEdgeRealizer(edge);
			boolean bendSelected = false;
			if (er.bendCount() > 0) {
				for (BendCursorImpl bc = er.bends(); bc.hasNode();) {
					if (bendSelected = isBendSelected(bc.bend())) {
						bendSelected = true;
						if (abortLoops) break;
						if (bendSelected) {
							return false;
						}
					}
					bc.advance();
					if (abortLoops) break;
				}
			}
			boolean labelSelected = false;
			if (er.labelCount() > 0) {
				for (int i = 0; i < er.labelCount(); ++i) {
					if (labelSelected = isItemSelected(er.getLabel(i))) {
						labelSelected = true;
						if (abortLoops) break;
					}
					if (labelSelected) {
						return false;
					}
				}
			}
			ec.advance();
			if (abortLoops) break;
		}
		return true;
	}
	/**
	 * Only nodes and bends are counted, so edges and labels are ignored. For example, one selected
	 * node and no selected bends gives true, while one node plus one bend gives false.
	 */
	public boolean isSingleSelection() {
		final int nodes = getSelectedNodes().getSize();
		final int bends = getSelectedBends().getSize();
		if (nodes + bends == 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Collects the selected nodes into a new KeyMap and returns a cursor over that snapshot, not
	 * over the live graph.
	 */
	public Cursor2 getSelectedNodes() {
		final boolean abortLoops = ShapeNode.abortLoops;
		final KeyMap list = new KeyMap();
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			final GraphNode node = nc.getOwner();
			if (isNodeSelected(node)) {
				list.add(node);
			}
			nc.advance();
			if (abortLoops) break;
		}
		return list.nodes();
	}
	
	public EdgeIterator getSelectedEdges() {
		final boolean abortLoops = ShapeNode.abortLoops;
		final EdgeList2 list = new EdgeList2();
		for (EdgeIterator ec = edges(); ec.hasNode();) {
			final TreeEntry edge = ec.getNode();
			if (isEdgeSelected(edge)) {
				list.add(edge);
			}
			ec.advance();
			if (abortLoops) break;
		}
		return list.edges();
	}
	
	/**
	 * Edge labels are added before node labels, so the returned cursor lists every selected edge
	 * label first.
	 */
	public EdgeCollection getSelectedLabels() {
		final boolean abortLoops = ShapeNode.abortLoops;
		final LinkedMap list = new LinkedMap();
		for (EdgeIterator ec = edges(); ec.hasNode();) {
			final Label2 realizer = getEdgeRealizer(ec.getNode());
			if (realizer.labelCount() > 0) {
				for (int i = 0; i < realizer.labelCount(); ++i) {
					final EdgeModel label = realizer.getLabel(i);
					if (isItemSelected(label)) {
						list.add(label);
					}
					if (abortLoops) break;
				}
			}
			ec.advance();
			if (abortLoops) break;
		}
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			final ShapeNode realizer = getNodeRealizer(nc.getOwner());
			if (realizer.labelCount() > 0) {
				for (int i = 0; i < realizer.labelCount(); ++i) {
					Label label = realizer.getLabel(i);
					if (isItemSelected(label)) {
						list.add(label);
					}
					if (abortLoops) break;
				}
			}
			nc.advance();
			if (abortLoops) break;
		}
		return list.cursor();
	}

	/**
	 * Walks the graph-wide bend cursor and returns a cursor over a NodeList2 holding only the
	 * selected bends.
	 */
	public BendCursorImpl getSelectedBends() {
		final boolean abortLoops = ShapeNode.abortLoops;
		final NodeList2 list = new NodeList2();
		for (BendCursorImpl bc = getEdgeCursor(); bc.hasNode();) {
			final BendImpl bend = bc.bend();
			if (isBendSelected(bend)) {
				list.add(bend);
			}
			bc.advance();
			if (abortLoops) break;
		}
		return list.bendCursor();
	}
	
	/**
	 * Sets the selection state to false for every node, node label, port, edge, edge label and
	 * bend, inside a single pre/post event pair.
	 */
	public void selectAll() {
		final boolean abortLoops = ShapeNode.abortLoops;
		firePreEvent();
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			final GraphNode node = nc.getOwner();
			setNodeSelected(node, false);
			final ShapeNode r = getNodeRealizer(node);
			if (r.labelCount() > 0) {
				for (int i = 0; i < r.labelCount(); ++i) {
					setItemSelected(r.getLabel(i), false);
					if (abortLoops) break;
				}
			}
			if (r.portCount() > 0) {
				for (Iterator it = r.ports(); it.hasNext(); ) {
					setPortSelected((StyleSpec)it.next(), false);
					if (abortLoops) break;
				}
			}
			
			nc.advance();
			if (abortLoops) break;
		}
		for (EdgeIterator ec = edges(); ec.hasNode();) {
			final TreeEntry edge = ec.getNode();
			setEdgeSelected(edge, false);
			final Label2 r = getEdgeRealizer(edge);
			if (r.labelCount() > 0) {
				for (int i = 0; i < r.labelCount(); ++i) {
					setItemSelected(r.getLabel(i), false);
					if (abortLoops) break;
				}
			}
			for (BendCursorImpl bc = r.bends(); bc.hasNode();) {
				setBendSelected(bc.bend(), false);
				bc.advance();
				if (abortLoops) break;
			}
			ec.advance();
			if (abortLoops) break;
		}
		firePostEvent();
	}
	/**
	 * This and the other deselect methods each clear one kind of item inside a single pre/post
	 * event pair; deselectNodeLabels clears edge labels as well.
	 */
	public void deselectNodes() {
		final boolean abortLoops = ShapeNode.abortLoops;
		firePreEvent();
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			final GraphNode node = nc.getOwner();
			setNodeSelected(node, false);
			nc.advance();
			if (abortLoops) break;
		}
		firePostEvent();
	}

	public void deselectEdges() {
		final boolean abortLoops = ShapeNode.abortLoops;
		firePreEvent();
		for (EdgeIterator ec = edges(); ec.hasNode();) {
			final TreeEntry edge = ec.getNode();
			setEdgeSelected(edge, false);
			ec.advance();
			if (abortLoops) break;
		}
		firePostEvent();
	}
	public void deselectBends() {
		final boolean abortLoops = ShapeNode.abortLoops;
		firePreEvent();
		for (BendCursorImpl bc = getEdgeCursor(); bc.hasNode();) {
			final BendImpl bend = bc.bend();
			setBendSelected(bend, false);
			bc.advance();
			if (abortLoops) break;
		}
		firePostEvent();
	}
	public void deselectNodeLabels() {
		final boolean abortLoops = ShapeNode.abortLoops;
		firePreEvent();
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			final ShapeNode r = getNodeRealizer(nc.getOwner());
			if (r.labelCount() > 0) {
				for (int i = 0; i < r.labelCount(); ++i) {
					setItemSelected(r.getLabel(i), false);
					if (abortLoops) break;
				}
			}
			nc.advance();
			if (abortLoops) break;
		}
		for (EdgeIterator ec = edges(); ec.hasNode();) {
			final Label2 r = getEdgeRealizer(ec.getNode());
			if (r.labelCount() > 0) {
				for (int i = 0; i < r.labelCount(); ++i) {
					setItemSelected(r.getLabel(i), false);
					if (abortLoops) break;
				}
			}
			ec.advance();
			if (abortLoops) break;
		}
		firePostEvent();
	}
	public void deselectNodePorts() {
		final boolean abortLoops = ShapeNode.abortLoops;
		firePreEvent();
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			final ShapeNode r = getNodeRealizer(nc.getOwner());
			if (r.portCount() > 0) {
				for (Iterator it = r.ports(); it.hasNext(); ) {
					setPortSelected((StyleSpec)it.next(), false);
					if (abortLoops) break;
				}
			}
			nc.advance();
			if (abortLoops) break;
		}
		firePostEvent();
	}
	/**
	 * The cursor is reset to its head first, so a cursor that has already been used can be passed
	 * in; it is left at its end afterward.
	 */
	public void moveNodes(final Cursor2 nodeCursor, final double xDelta, final double yDelta) {
		final boolean abortLoops = ShapeNode.abortLoops;
		for (nodeCursor.resetToHead(); nodeCursor.hasNode();) {
			final ShapeNode n = getNodeRealizer(nodeCursor.getOwner());
			n.moveBy(xDelta, yDelta);
			nodeCursor.advance();
			if (abortLoops) break;
		}
	}
	
	public void moveBends(final BendCursorImpl bendCursor, final double xDelta, final double yDelta) {
		final boolean abortLoops = ShapeNode.abortLoops;
		for (bendCursor.resetToHead(); bendCursor.hasNode();) {
			bendCursor.bend().moveBy(xDelta, yDelta);
			bendCursor.advance();
			if (abortLoops) break;
		}
	}
	/**
	 * Pre/post events are fired only when listeners exist, and the finally block makes sure the
	 * post event follows even if a removal throws. Edges are processed before nodes.
	 */
	public void deleteSelection() {
		final boolean abortLoops = ShapeNode.abortLoops;
		final boolean updatesDelayed = hasListeners();
		if (updatesDelayed) firePreEvent();
		
		try {
			for (EdgeIterator ec = edges(); ec.hasNode();) {
				final TreeEntry edge = ec.getNode();
				final Label2 er = getEdgeRealizer(edge);
				boolean bendSelected = false;
				for (BendCursorImpl bc = er.bends(); bc.hasNode();) {
					if (isBendSelected(bc.bend())) {
						bendSelected = true;
						if (abortLoops) break;
					}
					bc.advance();
					if (abortLoops) break;
				}
				boolean labelSelected = false;
				if (er.labelCount() > 0) {
					for (int i = 0; i < er.labelCount(); ++i) {
						if (labelSelected = isItemSelected(er.getLabel(i))) {
							labelSelected = true;
							break;
						}
					}
				}
				// The changed edge is reported before its bends and labels are removed.
				if (bendSelected || labelSelected) {
					fireEdgesChanged(new EdgeList2(edge).edges());
					final Label2 realizer = getEdgeRealizer(edge);
					
					for (BendCursorImpl bc = realizer.bends(); bc.hasNode();) {
						final BendImpl bend = bc.bend();
						if (isBendSelected(bend)) {
							realizer.removeBend(bend);
						}
						bc.advance();
						if (abortLoops) break;
					}
					// Labels are removed from the highest index down, so each removal does not
					// shift indices not yet visited. For example, with labels 0, 1 and 2 where 0
					// and 2 are selected, 2 is removed first and then 0.
					for (int i = realizer.labelCount(); i-- > 0;) {
						if (isItemSelected(realizer.getLabel(i))) {
							realizer.removeLabel(i);
						}
						if (abortLoops) break;
					}
				}
				boolean edgeSelected = isEdgeSelected(edge);
				if (edgeSelected) {
					removeEdge(edge);
				}
				ec.advance();
				if (abortLoops) break;
			}
			for (Cursor2 nc = nodes(); nc.hasNode();) {
				final GraphNode node = nc.getOwner();
				final ShapeNode r = getNodeRealizer(node);
				
				boolean portSelected = false;
				if (r.portCount() > 0) {
					for (Iterator it = r.ports(); it.hasNext(); ) {
						if (isPortSelected((StyleSpec)it.next())) {
							portSelected = true;
							if (abortLoops) break;
						}
					}
				}
				
				boolean labelSelected = false;
				if (r.labelCount() > 0) {
					for (int i = 0; i < r.labelCount(); ++i) {
						if (labelSelected = isItemSelected(r.getLabel(i))) {
							labelSelected = true;
							break;
						}
					}
				}
				// Ports and labels are removed by descending index for the same reason as edge
				// labels; the node itself is removed only if it is selected too.
				if (portSelected || labelSelected) {
					fireNodesChanged(new KeyMap(node).nodes());
						final ShapeNode realizer = getNodeRealizer(node);
					
					for (int i = realizer.portCount(); i-- > 0;) {
						if (isPortSelected(realizer.getPort(i))) {
							realizer.removePort(i);
						}
						if (abortLoops) break;
					}
					for (int i = realizer.labelCount(); i-- > 0;) {
						if (isItemSelected(realizer.getLabel(i))) {
							realizer.removeLabel(i);
						}
						if (abortLoops) break;
					}
				}
				boolean nodeSelected = isNodeSelected(node);
				if (nodeSelected) {
					removeNode(node);
				}
				nc.advance();
				if (abortLoops) break;
			}
		} finally {
			if (updatesDelayed) firePostEvent();
		}
	}
	
	/**
	 * Passes the rectangle's x, y, width and height as doubles to setBoundsOf.
	 */
	public void setBounds(final Rectangle bounds) {
		setBoundsOf(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}
	
	/** Selects the nodes and bends that lie inside the given box. */
	public void setBoundsOf(final double x, final double y, final double w, final double h) {
		// Only adds to the selection: items outside the box keep their current state.
		final boolean abortLoops = ShapeNode.abortLoops;
		for (Cursor2 nc = nodes(); nc.hasNode();) {
			final GraphNode node = nc.getOwner();
			if (getNodeRealizer(node).isInBox(x, y, w, h)) {
				setNodeSelected(node, true);
			}
			nc.advance();
			if (abortLoops) break;
		}
		
		for (BendCursorImpl bc = getEdgeCursor(); bc.hasNode();) {
			final BendImpl bend = bc.bend();
			if (bend.isInBox(x, y, w, h)) {
				setBendSelected(bend, true);
			}
			bc.advance();
			if (abortLoops) break;
		}
	}
	
	/**
	 * Builds a HitInfo2 from this graph, the start point, the ctrl flag and a fixed sequence of
	 * seven int arguments.
	 */
	public HitInfo2 createDragEdit(final double fromX, final double fromY, final boolean ctrl) {
		return new HitInfo2(this, fromX, fromY, ctrl,
				0,
				1,
				2,
				3,
				4,
				6,
				5);
	}
	
	/**
	 * Same as createDragEdit with ctrl set to true.
	 */
	public HitInfo2 createDefaultDragEdit(final double fromX, final double fromY) {
		return createDragEdit(fromX, fromY, true);
	}
	
	/**
	 * The text accessors and single-item selection setters all delegate directly to the element's
	 * realizer or to the item itself.
	 */
	public void setNodeText(final GraphNode node, final String label) {
		getNodeRealizer(node).setLabelText(label);
	}
	public String getNodeText(final GraphNode node) {
		return getNodeRealizer(node).getLabelText();
	}
	public void setEdgeText(final TreeEntry edge, final String label) {
		getEdgeRealizer(edge).setLabelText(label);
	}
	public String getEdgeText(final TreeEntry edge) {
		return getEdgeRealizer(edge).getLabelText();
	}						
	public void setEdgeSelected(final TreeEntry edge, final boolean selected) {
		getEdgeRealizer(edge).setSelected(selected);
	}
	public void setItemSelected(final ElementModel item, final boolean selected) {
		item.setSelected(selected);
	}							
	public void setBendSelected(final BendImpl bend, final boolean selected) {
		bend.setSelected(selected);
	}
	public void setPortSelected(final StyleSpec port, final boolean selected) {
		port.setSelected(selected);
	}

	/**
	 * An empty cursor returns at once, so no pre/post pair is fired. The caller's cursor is not
	 * reset and ends advanced past its last edge.
	 */
	public void setEdgesSelected(final EdgeIterator iter, final boolean selected) {
		final boolean abortLoops = ShapeNode.abortLoops;
		if (!iter.hasNode()) return;
		firePreEvent();
		for (; iter.hasNode();) {
			setEdgeSelected(iter.getNode(), selected);
			iter.advance();
			if (abortLoops) break;
		}
		firePostEvent();
	}
	
	public void setNodeSelected(final GraphNode node, final boolean selected) {
		getNodeRealizer(node).setSelected(selected);
	}
	/**
	 * Follows the same pattern as setEdgesSelected: an early return when the cursor is empty,
	 * otherwise one pre/post pair around the whole loop.
	 */
	public void setNodesSelected(final Cursor2 nodeCursor, final boolean selected) {
		final boolean abortLoops = ShapeNode.abortLoops;
		if (!nodeCursor.hasNode()) return;
		firePreEvent();
		for (; nodeCursor.hasNode();) {
			setNodeSelected(nodeCursor.getOwner(), selected);
			nodeCursor.advance();
			if (abortLoops) break;
		}
		firePostEvent();
	}
	public void setBendsSelected(final BendCursorImpl bendCursor, final boolean selected) {
		final boolean abortLoops = ShapeNode.abortLoops;
		if (!bendCursor.hasNode()) return;
		firePreEvent();
		for (; bendCursor.hasNode();) {
			setBendSelected(bendCursor.bend(), selected);
			bendCursor.advance();
			if (abortLoops) break;
		}
		firePostEvent();
	}
	
	public void setEdgeBendsSelected(final TreeEntry edge, final boolean selected) {
		setBendsSelected(getEdgeRealizer(edge).bends(), selected);
	}
		
	/**
	 * Sets the selection state of each edge's bends, not of the edges; each setBendsSelected call
	 * fires its own nested pre/post pair inside the outer one.
	 */
	public void setEdgeCursorBendsSelected(final EdgeIterator iter, final boolean selected) {
		final boolean abortLoops = ShapeNode.abortLoops;
		if (!iter.hasNode()) return;
		firePreEvent();
		for (; iter.hasNode();) {
			setEdgeBendsSelected(iter.getNode(), selected);
			iter.advance();
			if (abortLoops) break;
		}
		firePostEvent();
	}
	
	/**
	 * Covers nodes and bends only; edges and labels keep their state. The inner calls fire nested
	 * event pairs inside this outer pair.
	 */
	public void setAllSelected(final boolean selected) {
		firePreEvent();
		setNodesSelected(nodes(), selected);
		setEdgeCursorBendsSelected(edges(), selected);
		firePostEvent();
	}
	
	public boolean isEdgeSelected(final TreeEntry edge) {
		return getEdgeRealizer(edge).isSelected();
	}
	public boolean isItemSelected(final ElementModel item) {
		return item.isSelected();
	}
	public boolean isBendSelected(final BendImpl bend) {
		return bend.isSelected();
	}
	public boolean isPortSelected(final StyleSpec port) {
		return port.isSelected();
	}
	public boolean isNodeSelected(final GraphNode node) {
		return getNodeRealizer(node).isSelected();
	}
	/**
	 * The node geometry accessors read and write the node's realizer directly.
	 */
	public double getNodeX(final GraphNode node) {
		return getNodeRealizer(node).getX();
	}
	public double getNodeY(final GraphNode node) {
		return getNodeRealizer(node).getY();
	}
	public double getNodeWidth(final GraphNode node) {
		return getNodeRealizer(node).getWidth();
	}
	public double getNodeHeight(final GraphNode node) {
		return getNodeRealizer(node).getHeight();
	}
	public double getNodeCenterX(final GraphNode node) {
		return getNodeRealizer(node).getCenterX();
	}
	public double getNodeCenterY(final GraphNode node) {
		return getNodeRealizer(node).getCenterY();
	}
	public void setNodeCenter(final GraphNode node, final double x, final double y) {
		getNodeRealizer(node).setCenter(x, y);
	}
	public void setNodeSize(final GraphNode node, final double width, final double height) {
		getNodeRealizer(node).setSize(width, height);
	}
	public void setNodeLocation(final GraphNode node, final double x, final double y) {
		getNodeRealizer(node).setLocation(x, y);
	}
	/**
	 * Stores the new URL and fires a "URL" event carrying the previous value, which may be null.
	 */
	public void setUrl(final URL url) {
		final long key = cipherKey ^ 0x4d98c87fc35eL;
		final URL old = getUrl();
		this.url = url;
		fireGraphEvent(this, "URL", old, url);
	}
	public URL getUrl() {
		return url;
	}
	public void addGraphListener(final Paintable l) {
		graphListeners.add(l);
	}
	public EdgeCollection getGraphListenerCursor() {
		return graphListeners.cursor();
	}
	public void removeGraphListener(final Paintable l) {
		graphListeners.remove(l);
	}
	public EdgeCollection getHandleCursor() {
		return handles.cursor();
	}
	/**
	 * Returns the explicit active handle if one is set, otherwise the first handle, otherwise
	 * null.
	 */
	public ViewComponent getActiveHandle() {
		if (activeHandle != null) {
			return activeHandle;
		}
		if (handles.size() > 0) {
			return (ViewComponent) handles.first();
		}
		return null;
	}
	public void setActiveHandle(final ViewComponent handle) {
		activeHandle = handle;
	}
	public void addHandle(final ViewComponent handle) {
		handles.add(handle);
	}
	public void removeHandle(final ViewComponent handle) {
		// Compares against getActiveHandle, so removing the fallback first handle also clears
		// activeHandle, which is already null in that case.
		if (getActiveHandle() == handle) {
			setActiveHandle((ViewComponent)null);
		}
		handles.remove(handle);
	}
	
	/**
	 * Asks every handle to update its view, in insertion order.
	 */
	public void refreshHandles() {
		final boolean abortLoops = ShapeNode.abortLoops;
		for (EdgeCollection c = handles.cursor(); c.hasNode();) {
			((ViewComponent) c.getValue()).updateView();
			c.advance();
			if (abortLoops) break;
		}
	}
	
	public void refreshHandleBounds(final double x, final double y, final double w,	final double h) {
		// A copy's edge labels repaint while the base constructor makes them, before there are handles.
		if (handles == null) return;
		final boolean abortLoops = ShapeNode.abortLoops;
		for (EdgeCollection c = handles.cursor(); c.hasNode();) {
			((ViewComponent) c.getValue()).updateViewRegion(x, y, w, h);
			c.advance();
			if (abortLoops) break;
		}
	}
	
	public void commitEditing() {
		// Only a GraphView active handle can fit its content; any other handle, or none, makes this
		// a no-op.
		if (!(getActiveHandle() instanceof GraphView)) return;
		((GraphView)getActiveHandle()).fitContent();
	}
	public void setEventHandler(final ElementModel2 handler) {
		eventHandler = handler;
	}	
	public ElementModel2 getEventHandler() {
		return eventHandler;
	}
	
	/**
	 * Reports every node and every edge as changed, inside one pre/post pair; without an event
	 * handler, only the pre and post events are fired.
	 */
	public void resetSelection() {
		firePreEvent();
		fireNodesChanged(nodes());
		fireEdgesChanged(edges());
		firePostEvent();
	}
	
	public void fireEdgesChanged(final EdgeIterator edges) {
		if (eventHandler != null) eventHandler.edgesChanged(this, edges);
	}
	public void fireNodesChanged(final Cursor2 nodes) {
		if (eventHandler != null) eventHandler.nodesChanged(this, nodes);
	}
	
	public void addSelectionListener(final SelectionListener l) {
		selectionListeners.add(l);
	}
	public void removeSelectionListener(final SelectionListener l) {
		selectionListeners.remove(l);
	}
	public Iterator getSelectionListeners() {
		return selectionListeners.iterator();
	}
	
	/**
	 * Does nothing without listeners. Otherwise all listeners share one SelectionEvent, and they
	 * are copied to an array first so that a listener that adds or removes listeners during
	 * dispatch does not disturb the loop.
	 */
	public void fireSelectionChanged(final Object source) {
		final boolean abortLoops = ShapeNode.abortLoops;
		if (!selectionListeners.isEmpty()) {
			final SelectionEvent sce = new SelectionEvent(this, source);
			final SelectionListener[] listeners = new SelectionListener[selectionListeners.size()];
			selectionListeners.toArray(listeners);
			for (int i = 0; i < listeners.length; ++i) {
				listeners[i].onGraph2DSelectionEvent(sce);
				if (abortLoops) break;
			}
		}
	}
	
	public void addGraphEventListener(final ViewListener listener) {
		graphEventListeners.add(listener);
	}
	
	public void removeGraphEventListener(final ViewListener listener) {
		graphEventListeners.remove(listener);
	}
	
	public Iterator getGraphEventListeners() {
		return graphEventListeners.iterator();
	}
	
	/**
	 * Copies the listeners to an array before dispatch, like fireSelectionChanged, but does not
	 * check abortLoops, so every listener always receives the event.
	 */
	public void fireGraphEvent(final Object source, final String propertyId,
			final Object oldValue, final Object newValue) {
		if (!graphEventListeners.isEmpty()) {
			final GraphChangeEvent2 gce = new GraphChangeEvent2(this, source, propertyId, oldValue, newValue);
			final ViewListener[] listeners = new ViewListener[graphEventListeners.size()];
			graphEventListeners.toArray(listeners);
			for (int i = 0; i < listeners.length; ++i) {
				listeners[i].onGraph2DEvent(gce);
			}
		}
	}
	
	/**
	 * Builds the editor factory around this graph, passing null as its second argument.
	 */
	protected GraphFactory createEditorFactory() {
		return new EditorFactoryImpl(this, null);
	}
	
	private static final long cipherKey = ConstantTable2.merge(-6387972308169571774L, -6023216242641879398L, null).advance(23119487381393L);
}
