/*
 * Bins each node by the center of its bounds into exactly one mean cell and creates cells on
 * demand. Removal recomputes that center, so the bounds must match those used at insertion for the
 * same cell and sums to be reversed.
 */
package app.spatial.grid;

import app.geom.Bounds;
import app.treemap.GraphNode;

public class MeanGrid extends Grid2 {
	public MeanGrid(double width, double height) {
		super(width, height);
	}

	@Override
	public void addNode(GraphNode node, Bounds bounds) {
		// For example, minX 4 and width 6 give a center x of 7.
		addNode(node, bounds.getMinX() + bounds.getWidth() / 2, bounds.getMinY() + bounds.getHeight() / 2);
	}

	@Override
	public void removeNode(GraphNode node, Bounds bounds) {
		removeNode(node, bounds.getMinX() + bounds.getWidth() / 2, bounds.getMinY() + bounds.getHeight() / 2);
	}

	public void removeNode(GraphNode node, double x, double y) {
		MeanCell objectCell = getMeanCell(x, y);
		objectCell.removeNode(node, x, y);
	}

	public void addNode(GraphNode node, double x, double y) {
		MeanCell objectCell = getMeanCell(x, y);
		objectCell.addNode(node, x, y);
	}

	public MeanCell getMeanCell(double x, double y) {
		return (MeanCell) cellAt(x, y);
	}

	@Override
	protected Cell createCell(double centerX, double centerY) {
		return new MeanCell(centerX, centerY, cellWidth, cellHeight);
	}
}
