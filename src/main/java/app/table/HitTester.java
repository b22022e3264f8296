package app.table;

import java.awt.geom.Point2D;

/**
 * Provides a callback method for hit testing elements.
 */

public interface HitTester {

	/**
	 * Implementations decide whether the given item counts as hit at these coordinates.
	 */
	boolean hitTest(StyleSpec item, double cx, double cy, double dx, double dy, Point2D np);
}
