/*
 * A fixed rectangle stored as a center and a size that holds the nodes binned into it. The min and
 * max getters derive its edges as the center minus or plus half the size, so center 5 and width 10
 * span 0 to 10.
 */
package app.spatial.grid;

import app.treemap.GraphNode;
import app.treemap.KeyMap;

public class Cell {
	protected KeyMap nodes = new KeyMap();
	protected final double centerY;
	protected final double centerX;
	protected final double width;
	protected final double height;

	public Cell(double centerX, double centerY, double width, double height) {
		this.width = width;
		this.centerY = centerY;
		this.centerX = centerX;
		this.height = height;
	}

	public void addNode(GraphNode node) {
		nodes.add(node);
	}

	public void removeNode(GraphNode node) {
		nodes.remove(node);
	}

	/**
	 * Returns the cell's own map, so changes made through it change this cell.
	 */
	public KeyMap getNodes() {
		return nodes;
	}

	public double getMaxX() {
		return centerX + width / 2;
	}

	public double getMaxY() {
		return centerY + height / 2;
	}

	public double getMinX() {
		return centerX - width / 2;
	}

	public double getMinY() {
		return centerY - height / 2;
	}

	public double getCenterY() {
		return centerY;
	}

	public double getCenterX() {
		return centerX;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public int getCount() {
		return nodes.size();
	}
}
