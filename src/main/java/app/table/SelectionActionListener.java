/*
 * Action handler that passes the SelectionController's pending selection event into the
 * controller's target. In mode 1 node events are handled, in mode 2 edge events, and other modes
 * do nothing. With an editable target only the event's own element is added, and only while it is
 * still selected. Otherwise the target receives the graph's whole current selection of that kind.
 * The pending event is cleared afterwards in every case.
 */
package app.table;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionActionListener implements ActionListener {

	private final SelectionController controller;

	SelectionActionListener(SelectionController selectionController) {
		controller = selectionController;
	}

	public void actionPerformed(ActionEvent event) {
		if (SelectionController.pending(controller) != null) {
			switch (SelectionController.target(controller).mode) {
			case 1:
				handleNodeSelection(SelectionController.pending(controller));
				if (ShapeNode.loopGuard) {
					handleEdgeSelection(SelectionController.pending(controller));
				}
				break;
			case 2:
				handleEdgeSelection(SelectionController.pending(controller));
				break;
			default:
				break;
			}

			// Clearing happens even when the event's kind does not match the mode, so the same
			// event is not handled again on the next action.
			SelectionController.setPending(controller, (SelectionEvent)null);
		}

	}

	/**
	 * Non-edge events are ignored; with an editable target the edge is added and committed only if
	 * the graph still reports it selected, so a deselection changes nothing.
	 */
	private void handleEdgeSelection(SelectionEvent event) {
		boolean guard = ShapeNode.loopGuard;
		if (event.isEdgeEvent()) {
			Graph2 graph = event.getGraph();
			if (SelectionController.target(controller).isEditable()) {
				TreeEntry entry = (TreeEntry)event.getElement();
				if (!graph.isEdgeSelected(entry)) {
					return;
				}

				SelectionController.target(controller).addEdge(entry);
				SelectionController.target(controller).commit();
				if (!guard) {
					return;
				}
			}

			// The target sees beginEdges, one addEdge per selected edge and then commit; with
			// nothing selected it gets beginEdges followed directly by commit.
			SelectionController.target(controller).beginEdges();
			EdgeIterator edges = graph.getSelectedEdges();

			while (true) {
				if (!edges.hasNode()) {
					SelectionController.target(controller).commit();
					break;
				}

				SelectionController.target(controller).addEdge(edges.getValue());
				edges.advance();
				if (guard) {
					break;
				}
			}
		}

	}

	/**
	 * Mirrors handleEdgeSelection for nodes: an editable target gets just the event's node if it
	 * is still selected, otherwise beginNodes, every selected node and commit.
	 */
	private void handleNodeSelection(SelectionEvent event) {
		boolean guard = ShapeNode.loopGuard;
		if (event.isNodeEvent()) {
			Graph2 graph = event.getGraph();
			if (SelectionController.target(controller).isEditable()) {
				GraphNode node = (GraphNode)event.getElement();
				if (!graph.isNodeSelected(node)) {
					return;
				}

				SelectionController.target(controller).addNode(node);
				SelectionController.target(controller).commit();
				if (!guard) {
					return;
				}
			}

			SelectionController.target(controller).beginNodes();
			Cursor2 nodeCursor = graph.getSelectedNodes();

			while (true) {
				if (!nodeCursor.hasNode()) {
					SelectionController.target(controller).commit();
					break;
				}

				SelectionController.target(controller).addNode(nodeCursor.getValue());
				nodeCursor.advance();
				if (guard) {
					break;
				}
			}
		}

	}
}
