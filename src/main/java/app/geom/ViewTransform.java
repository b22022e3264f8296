package app.geom;

import app.treemap.LinkedMap;

import java.awt.geom.Rectangle2D;

/**
 * A strip of StripLayout: where it ends along x, its offsets, its index, its nodes, its closed edge
 * sections, the crossing events at its end, its bounds and the edges open at its end.
 */
final class ViewTransform
{
	double end, dx, dy;

	int index;

	final LinkedMap nodes = new LinkedMap();
	final LinkedMap dataCache = new LinkedMap();
	final LinkedMap events = new LinkedMap();

	// negative size marks the bounds as empty
	final Rectangle2D.Double bounds = new Rectangle2D.Double(0d, 0d, -1d, -1d);

	LinkedMap edges;

	/**
	 * Offsets start at zero and the bounds start empty.
	 */
	public ViewTransform(final double end)
	{
		this.end = end;
	}
}
