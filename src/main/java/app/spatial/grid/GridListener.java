/*
 * Keeps a grid in step with graph changes by forwarding node events to it, with the node's bounds
 * taken from its layout.
 */
package app.spatial.grid;

import app.geom.LayoutGraphModel;
import app.treemap.GraphEvent;
import app.treemap.GraphListener;
import app.treemap.GraphNode;

public class GridListener implements GraphListener {
	private Grid2 grid;

	public GridListener(Grid2 grid) {
		this.grid = grid;
	}

	public void onGraphEvent(GraphEvent e) {
		// event types 0 and 6 (re)insert the node, type 2 removes it
		if (e.getType() == 0
				|| e.getType() == 6) {
			GraphNode node = ((GraphNode) e.getValue());
			// The node's graph must be a LayoutGraphModel, or the cast throws ClassCastException;
			// other event types are ignored.
			LayoutGraphModel layout = (LayoutGraphModel) (node.getGraph());
			grid.addNode(node, layout.nodeRealizerOf(node));
		}
		if (e.getType() == 2) {
			GraphNode node = ((GraphNode) e.getValue());
			LayoutGraphModel layout = (LayoutGraphModel) (node.getGraph());
			grid.removeNode(node, layout.nodeRealizerOf(node));
		}
	}
}
