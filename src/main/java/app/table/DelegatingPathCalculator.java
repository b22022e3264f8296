package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Provides a path calculator that delegates to an inner path calculator and
 * adjusts the resulting path afterwards.
 */
public class DelegatingPathCalculator implements PathCalculator {
	/**
	 * Replaceable through setInner. A null value is accepted there but makes calculate throw.
	 */
	private PathCalculator inner;

	private static final long key = ConstantTable2.merge(-1475506799443339661L, -8668005280875666656L, null).advance(265365636446422L);

	/**
	 * Creates a delegating path calculator that uses the given path calculator
	 * for calculation.
	 *
	 * @param inner The inner.
	 */
	public DelegatingPathCalculator(PathCalculator inner) {
		this.inner = inner;
	}

	/**
	 * Returns the inner.
	 *
	 * @return PathCalculator
	 */
	public PathCalculator getInner() {
		return inner;
	}

	/**
	 * Sets the inner.
	 *
	 * @param inner The inner to set
	 */
	public void setInner(PathCalculator inner) {
		this.inner = inner;
	}

	/**
	 * Calculates the path with the inner calculator and adjusts it afterwards.
	 *
	 * @param source       The label the path belongs to.
	 * @param targets      The targets of the path.
	 * @param path         The path to calculate.
	 * @param sourceCenter The source center of the edge.
	 * @param targetCenter The target center of the edge.
	 * @return The result flags of the inner calculator.
	 * @throws IllegalStateException if no inner calculator is set.
	 */
	public byte calculate(Label2 source, NodeList2 targets, GeneralPath path, Point2D sourceCenter, Point2D targetCenter) {
		// With no inner calculator there is no path to adjust, so the call fails.
		if (inner != null) {
			byte flags = inner.calculate(source, targets, path, sourceCenter, targetCenter);

			// The path is adjusted in place after the inner calculator has written it. The inner
			// flags are returned unchanged.
			CurveUtil.adjust(source, path);

			return flags;
		} else {
			throw new IllegalStateException("Inner PathCalculator is null.");
		}
	}
}
