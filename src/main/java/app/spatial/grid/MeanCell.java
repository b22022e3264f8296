/*
 * A cell that keeps running sums and squared sums of the x and y positions passed with each node,
 * so the mean and variance come out without visiting the nodes. The one-argument add and remove
 * throw, which forces callers to supply coordinates.
 */
package app.spatial.grid;

import app.table.ConstantTable2;
import app.treemap.Graph2;
import app.treemap.GraphNode;

public class MeanCell extends Cell {
	private double sumX;
	private double sumSqX;
	private double sumY;
	private double sumSqY;
	private final static long key = ConstantTable2.merge(-6655056738544534312L, -1679786485663620146L, null).advance(263936734608302L);

	public MeanCell(double centerX, double centerY, double width, double height) {
		super(centerX, centerY, width, height);
	}

	/**
	 * Blocked, because the sums cannot be updated without coordinates.
	 */
	@Override
	public void addNode(GraphNode node) {
		final long z = key ^ 0x58367fc174c2L;
		throw new IllegalStateException("Please call addNode(Node,double,double) instead");
	}

	public void addNode(GraphNode node, double x, double y) {
		nodes.add(node);
		// Removal must pass the same x and y as the add, or the sums drift.
		sumX += x;
		sumSqX += x * x;
		sumY += y;
		sumSqY += y * y;
	}

	public void removeNode(GraphNode node, double x, double y) {
		int guard = Grid2.guard;
		try {
			nodes.remove(node);
			sumX -= x;
			sumSqX -= x * x;
			sumY -= y;
			sumSqY -= y * y;
			if (Graph2.flowGuard != 0) {
				guard++;
				Grid2.guard = guard;
			}
		} catch (IllegalStateException e) {
			throw e;
		}
	}

	@Override
	public void removeNode(GraphNode node) {
		final long z = key ^ 0x3b67640cfbf2L;
		throw new IllegalStateException("Please call removeNode(Node,double,double) instead");
	}

	/**
	 * An empty cell reports its center. Otherwise the average is clamped: for a cell spanning 0 to
	 * 10 with nodes at 2 and 30, the mean of 16 comes back as 10.
	 */
	public double getMeanX() {
		if (nodes.size() == 0) {
			return centerX;
		}
		double d = sumX / (double) nodes.size();
		// the mean is clamped to the cell's bounds
		if (d < getMinX()) {
			return getMinX();
		}
		if (d > getMaxX()) {
			return getMaxX();
		}
		return d;
	}

	/**
	 * Follows the same rules as getMeanX, on the y axis.
	 */
	public double getMeanY() {
		try {
			if (nodes.size() == 0) {
				return centerY;
			}
		} catch (IllegalStateException e) {
			throw e;
		}
		double d = sumY / (double) nodes.size();
		try {
			if (d < getMinY()) {
				return getMinY();
			}
		} catch (IllegalStateException e) {
			throw e;
		}
		try {
			if (d > getMaxY()) {
				return getMaxY();
			}
			return d;
		} catch (IllegalStateException e) {
			throw e;
		}
	}

	/**
	 * The variance is computed by Stats from the count and the two sums alone.
	 */
	public double getVarianceX() {
		return Stats.variance(nodes.size(), sumX, sumSqX);
	}

	public double getVarianceY() {
		return Stats.variance(nodes.size(), sumY, sumSqY);
	}
}
