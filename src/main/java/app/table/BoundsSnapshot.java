package app.table;

import app.geom.Margins;
import app.table.hierarchy.Hierarchy;
import app.table.hierarchy.Layout;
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

	private Map savedBounds;

	/**
	 * Records the current frame of each hierarchy successor of the node, in chain order. Without a
	 * hierarchy or any successor, the map stays null.
	 */
	void saveBounds(Graph2 graph, GraphNode node) {
		boolean guard = ShapeNode.loopGuard;
		savedBounds = null;
		Hierarchy hierarchy = graph.getHierarchy();
		if (hierarchy != null) {
			GraphNode current = hierarchy.nextOf(node);

			do {
				if (current == null) {
					return;
				}

				if (savedBounds == null) {
					savedBounds = new LinkedHashMap();
				}

				savedBounds.put(current, graph.nodeOf(current).getFrame());
				current = hierarchy.nextOf(current);
			} while (!guard);
		}

	}

	/**
	 * Sets insets so each layout's bounds grow back to the saved frame. For example, bounds x=10
	 * against frame x=4 give a left inset of 6. Negative gaps are clamped to 0.
	 */
	void restoreBounds(Graph2 graph) {
		boolean guard = ShapeNode.loopGuard;
		if (savedBounds != null) {
			for (Map.Entry entry : (Set<Map.Entry>)savedBounds.entrySet()) {
				Layout layout = graph.nodeOf((GraphNode)entry.getKey()).getLayout();
				if (layout != null) {
					Rectangle2D frame = (Rectangle2D)entry.getValue();
					Rectangle2D bounds = layout.getBounds();
					double left = Math.max(0.0D, bounds.getX() - frame.getX());
					double top = Math.max(0.0D, bounds.getY() - frame.getY());
					double right = Math.max(0.0D, frame.getMaxX() - bounds.getMaxX());
					double bottom = Math.max(0.0D, frame.getMaxY() - bounds.getMaxY());
					layout.setInsets(new Margins(top, left, bottom, right));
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
	 * Selects the start node together with its hierarchy successor chain; without a hierarchy only
	 * the start node is selected.
	 */
	void collectNodes(Graph2 graph, GraphNode start) {
		boolean guard = ShapeNode.loopGuard;
		KeyMap nodeList = new KeyMap(start);
		Hierarchy hierarchy = graph.getHierarchy();
		if (hierarchy != null) {
			GraphNode node = hierarchy.nextOf(start);

			do {
				if (node == null) {
					break;
				}

				nodeList.add(node);
				node = hierarchy.nextOf(node);
				if (guard) {
					return;
				}
			} while (!guard);
		}

		graph.select(nodeList.asCursor());
	}

	void saveEdge(Graph2 graph, TreeEntry edge) {
		graph.select((new EdgeList2(edge)).asCursor());
	}

	/**
	 * Resets the state of a label's container node or an edge model's container edge; other models
	 * are ignored.
	 */
	void applyTo(GraphView view, ElementModel model) {
		if (model instanceof Label) {
			applyNode(view, ((Label)model).getContainerNode());
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		if (model instanceof EdgeModel) {
			applyEdge(view, ((EdgeModel)model).getContainerEdge());
		}

	}

	void applyNode(GraphView view, GraphNode node) {
		applyAll(view, new KeyMap(node).asCursor(), null);
	}

	void applyEdge(GraphView view, TreeEntry edge) {
		applyAll(view, null, (new EdgeList2(edge)).asCursor());
	}

	/**
	 * Sets the graph's flags to 1, resets each given node or edge state to 0, then updates the
	 * view with 3.
	 */
	void applyAll(GraphView view, Cursor2 nodes, EdgeIterator edges) {
		boolean guard = ShapeNode.loopGuard;
		Graph2 graph = view.getGraph();
		graph.setFlags((byte)1);
		if (nodes != null && nodes.hasNode()) {
			Hierarchy hierarchy = graph.getHierarchy();
			if (hierarchy == null) {
				do {
					if (!nodes.hasNode()) {
						break;
					}

					graph.nodeOf(nodes.getValue()).setState((byte)0);
					nodes.advance();
					if (guard) {
						return;
					}
				} while (!guard);
			} else {
				HashSet visited = new HashSet();
				// Null is pre-marked as visited, so a chain ends when nextOf returns null.
				visited.add((Object)null);

				while (nodes.hasNode()) {
					GraphNode node = nodes.getValue();

					// Reset each node and its chain of hierarchy successors, stopping at one already reset.
					while (true) {
						if (visited.add(node)) {
							graph.nodeOf(node).setState((byte)0);
							node = hierarchy.nextOf(node);
							if (guard) {
								break;
							}

							continue;
						}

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

				graph.edgeOf(edges.getValue()).setState((byte)0);
				edges.advance();
				if (guard) {
					return;
				}
			} while (!guard);
		}

		view.update(3);
	}
}
