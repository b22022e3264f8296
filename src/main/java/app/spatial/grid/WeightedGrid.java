/*
 * Bins nodes by the center of their bounds into three-value cells, using the weigher's result as
 * the third value. A cell's getMeanZ therefore gives the mean weight of its nodes.
 */
package app.spatial.grid;

import app.geom.Bounds;
import app.treemap.GraphNode;

public class WeightedGrid extends Grid2 {
	private Weigher weigher;

	public WeightedGrid(double width, double height, Weigher weigher) {
		super(width, height);
		this.weigher = weigher;
	}

	public void addNode(GraphNode node, Bounds bounds) {
		addNode(node, bounds.getMinX() + bounds.getWidth() / 2, bounds.getMinY() + bounds.getHeight() / 2);
	}

	public void removeNode(GraphNode node, Bounds bounds) {
		removeNode(node, bounds.getMinX() + bounds.getWidth() / 2, bounds.getMinY() + bounds.getHeight() / 2);
	}

	public void removeNode(GraphNode node, double x, double y, double w) {
		MeanCell3D objectCell = getCell3D(x, y);
		objectCell.removeNode(node, x, y, w);
	}

	/**
	 * The weigher is asked again on removal, so if the weight changed since the add, the cell's
	 * weight sums drift. A NaN weight throws IllegalArgumentException.
	 */
	public void removeNode(GraphNode node, double x, double y) {
		removeNode(node, x, y, weigher.weigh(node));
	}

	public void addNode(GraphNode node, double x, double y) {
		addNode(node, x, y, weigher.weigh(node));
	}

	public void addNode(GraphNode node, double x, double y, double w) {
		MeanCell3D objectCell = getCell3D(x, y);
		objectCell.addNode(node, x, y, w);
	}

	/**
	 * Creates the first cell, or grows the grid when the point lies outside it.
	 */
	public MeanCell3D getCell3D(double x, double y) {
		return (MeanCell3D) cellAt(x, y);
	}

	@Override
	protected Cell createCell(double centerX, double centerY) {
		return new MeanCell3D(centerX, centerY, cellWidth, cellHeight);
	}
}
