package app.table;

import app.graph.support.Doubles;

/**
 * Represents a bound at a position that is compared by its value.
 */
final class Bound implements Comparable {
	final double value;

	private final BoundRef low, high;

	public int compareTo(Object x) {
		// Only the value is compared. Bounds at the same position compare equal whatever their low
		// and high refs are.
		return Doubles.compare(value, ((Bound) x).value);
	}

	protected Bound(double value, BoundRef low, BoundRef high) {
		this.value = value;
		this.low = low;
		this.high = high;
	}

	/**
	 * Returns the label of this bound, which is always null.
	 *
	 * @return The omitted label.
	 */
	public Paintable getLabel() {
		return null;
	}

	/**
	 * Creates an edge for this bound.
	 *
	 * @param start The start flag.
	 * @return The bound edge.
	 */
	public SnapConstraint createEdge(boolean start) {
		// Each call creates a new edge carrying this bound's value and the given start flag.
		return new BoundEdgeImpl(this, 0.5, null, start, value, null);
	}

	/**
	 * Returns the high BoundRef of the given bound.
	 */
	static BoundRef getHigh(Bound bound) {
		return bound.high;
	}

	/**
	 * Returns the low BoundRef of the given bound.
	 */
	static BoundRef getLow(Bound bound) {
		return bound.low;
	}
}
