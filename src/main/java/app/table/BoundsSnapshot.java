/*
 * Records the frames of the nodes reached from a start node by repeated getParent calls on the
 * graph's controller, then turns each saved frame into margins on that node's expansion layout.
 * saveBounds must run before restoreBounds, and clear drops the snapshot. savedBounds is the only
 * state these methods share. collectNodes and saveEdge only fire change notifications, for a node
 * with its getParent chain or for one edge. applyTo, applyNode, applyEdge and applyAll reset
 * realizer type to 0 on chosen nodes (plus, with a controller, their getParent chains) and edges,
 * then refresh the view once.
 */
package app.table;

import app.geom.Margins;
import app.graph.layout.GraphController;
import app.graph.layout.ExpandableNode;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class BoundsSnapshot {

	/**
	 * Maps each node of the getParent chain to its frame at save time; LinkedHashMap keeps chain
	 * order, and null means nothing is saved.
	 */
	private Map savedBounds;

	/**
	 * Clears the snapshot first, so without a controller or without a getParent result savedBounds
	 * stays null and a later restoreBounds does nothing; the start node's own frame is never
	 * stored.
	 */
	void saveBounds(Graph2 graph, GraphNode node) {
		boolean guard = ShapeNode.loopGuard;
		savedBounds = null;
		GraphController hierarchy = graph.getController();
		if (hierarchy != null) {
			GraphNode current = hierarchy.getParent(node);

			do {
				if (current == null) {
					return;
				}

				// The map is created lazily, only once a first chain node exists.
				if (savedBounds == null) {
					savedBounds = new LinkedHashMap();
				}

				savedBounds.put(current, graph.getNodeRealizer(current).getFrame());
				current = hierarchy.getParent(current);
			} while (!guard);
		}

	}

	/**
	 * For every saved node that has an expansion layout, each margin is the gap between the saved
	 * frame and the layout's current bounds, clamped at zero: frame x 10..110 with bounds x
	 * 20..100 gives left 10 and right 10, while bounds reaching past the frame give 0.
	 */
	void restoreBounds(Graph2 graph) {
		boolean guard = ShapeNode.loopGuard;
		if (savedBounds != null) {
			for (Map.Entry entry : (Set<Map.Entry>)savedBounds.entrySet()) {
				ExpandableNode layout = graph.getNodeRealizer((GraphNode)entry.getKey()).getExpansion();
				if (layout != null) {
					Rectangle2D frame = (Rectangle2D)entry.getValue();
					Rectangle2D bounds = layout.getBounds();
					double left = Math.max(0.0D, bounds.getX() - frame.getX());
					double top = Math.max(0.0D, bounds.getY() - frame.getY());
					double right = Math.max(0.0D, frame.getMaxX() - bounds.getMaxX());
					double bottom = Math.max(0.0D, frame.getMaxY() - bounds.getMaxY());
					// Margins takes top, left, bottom, right, which is a different order from the
					// one the values are computed in.
					layout.setValue(new Margins(top, left, bottom, right));
					if (guard) {
						return;
					}
				}
			}
		}
	}

	void clear() {
		savedBounds = null;
	}

	/**
	 * Backs up the start node together with its hierarchy successor chain; without a hierarchy only
	 * the start node is backed up.
	 */
	void collectNodes(Graph2 graph, GraphNode start) {
		boolean guard = ShapeNode.loopGuard;
		KeyMap nodeList = new KeyMap(start);
		GraphController hierarchy = graph.getController();
		if (hierarchy != null) {
			GraphNode node = hierarchy.getParent(start);

			do {
				if (node == null) {
					break;
				}

				nodeList.add(node);
				node = hierarchy.getParent(node);
				if (guard) {
					return;
				}
			} while (!guard);
		}

		// One notification covers the start node and every node collected from the chain.
		graph.fireNodesChanged(nodeList.nodes());
	}

	void saveEdge(Graph2 graph, TreeEntry edge) {
		// The single edge is wrapped in a one-element list so it goes through the same list-based
		// notification.
		graph.fireEdgesChanged((new EdgeList2(edge)).edges());
	}

	/**
	 * Label models are handled through their node and EdgeModel models through their edge; any
	 * other model type does nothing.
	 */
	void applyTo(GraphView view, ElementModel model) {
		if (model instanceof Label) {
			applyNode(view, ((Label)model).getNode());
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		if (model instanceof EdgeModel) {
			applyEdge(view, ((EdgeModel)model).getEdge());
		}

	}

	void applyNode(GraphView view, GraphNode node) {
		applyAll(view, new KeyMap(node).nodes(), null);
	}

	void applyEdge(GraphView view, TreeEntry edge) {
		applyAll(view, null, (new EdgeList2(edge)).edges());
	}

	/**
	 * Either cursor may be null; the graph's realizer type is set to 1 before the elements are
	 * reset to 0, and updateView runs once at the end rather than per element.
	 */
	void applyAll(GraphView view, Cursor2 nodes, EdgeIterator edges) {
		boolean guard = ShapeNode.loopGuard;
		Graph2 graph = view.getGraph();
		graph.setRealizerType((byte)1);
		if (nodes != null && nodes.hasNode()) {
			GraphController hierarchy = graph.getController();
			if (hierarchy == null) {
				do {
					if (!nodes.hasNode()) {
						break;
					}

					graph.getNodeRealizer(nodes.getOwner()).setType((byte)0);
					nodes.advance();
					if (guard) {
						return;
					}
				} while (!guard);
			} else {
				// Seeding the set with null makes a null getParent result fail the add and end the
				// chain walk, just as reaching a node that was already reset does. Example: A and
				// B both lead to P, so A and P are reset, then B is reset and its walk stops at P.
				HashSet visited = new HashSet();
				visited.add((Object)null);

				while (nodes.hasNode()) {
					GraphNode node = nodes.getOwner();

					// Reset each node and its chain of hierarchy successors, stopping at one already reset.
					while (true) {
						if (visited.add(node)) {
							graph.getNodeRealizer(node).setType((byte)0);
							node = hierarchy.getParent(node);
							if (guard) {
								break;
							}

							continue;
						}

						// The cursor advances only after the current node's chain is finished.
						nodes.advance();
						break;
					}

					if (guard) {
						break;
					}
				}
			}
		}

		if (edges != null && edges.hasNode()) {
			do {
				if (!edges.hasNode()) {
					break;
				}

				graph.getEdgeRealizer(edges.getNode()).setType((byte)0);
				edges.advance();
				if (guard) {
					return;
				}
			} while (!guard);
		}

		view.updateView();
	}
}
