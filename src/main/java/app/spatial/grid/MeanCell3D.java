/*
 * Extends the mean cell with a third value per node, kept in its own sum and squared sum. Each add
 * or remove rejects a NaN in any of the three values before any state changes. It then updates x
 * and y through the parent and z here. The two-value forms are blocked so that z cannot be
 * skipped.
 */
package app.spatial.grid;

import app.table.ConstantTable2;
import app.treemap.GraphNode;

public class MeanCell3D extends MeanCell {
	private double sumZ;
	private double sumSqZ;
	private final static long zHashSeed = ConstantTable2.merge(4548706351477297899L, -6134270875605573813L, null).advance(225286457585224L);

	public MeanCell3D(double centerX, double centerY, double width, double height) {
		super(centerX, centerY, width, height);
	}

	public double getVarianceZ() {
		return Stats.variance(nodes.size(), sumZ, sumSqZ);
	}

	/**
	 * Unlike x and y, z has no extent within the cell, so the mean is not clamped and an empty
	 * cell gives 0.
	 */
	public double getMeanZ() {
		if (nodes.size() == 0) {
			return 0;
		}
		return sumZ / (double) nodes.size();
	}

	public void removeNode(GraphNode n, double x, double y, double z) {
		final long m = zHashSeed ^ 0x25e6783de440L;
		try {
			if (Double.isNaN(x)) {
				throw new IllegalArgumentException("x is NaN");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
		try {
			if (Double.isNaN(y)) {
				throw new IllegalArgumentException("y is NaN");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
		try {
			if (Double.isNaN(z)) {
				throw new IllegalArgumentException("z is NaN");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
		// super calls the parent's implementation directly rather than the throwing override
		// below, so x and y are still updated.
		super.removeNode(n, x, y);
		sumZ -= z;
		sumSqZ -= z * z;
	}

	public void addNode(GraphNode n, double x, double y, double z) {
		final long m = zHashSeed ^ 0x743c052d0e9fL;
		try {
			if (Double.isNaN(x)) {
				throw new IllegalArgumentException("x is NaN");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
		try {
			if (Double.isNaN(y)) {
				throw new IllegalArgumentException("y is NaN");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
		try {
			if (Double.isNaN(z)) {
				throw new IllegalArgumentException("z is NaN");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
		// As in removeNode, super bypasses the override that throws.
		super.addNode(n, x, y);
		sumZ += z;
		sumSqZ += z * z;
	}

	public void addNode(GraphNode node, double x, double y) {
		final long v = zHashSeed ^ 0x159f8c0e14d3L;
		throw new IllegalStateException("Please call addNode(Node,double,double,double) instead");
	}

	public void removeNode(GraphNode node, double x, double y) {
		final long m = zHashSeed ^ 0x38046ebe1b3aL;
		throw new IllegalStateException("Please call removeNode(Node,double,double,double) instead");
	}
}
