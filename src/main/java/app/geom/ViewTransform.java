package app.geom;

import app.treemap.LinkedMap;

import java.awt.geom.Rectangle2D;

/**
 * Per-view scale and offset plus the caches and bounds kept for that view.
 */
final class ViewTransform
{
	double scale, offsetX, offsetY;

	int mode;

	final LinkedMap hitCache = new LinkedMap();
	final LinkedMap dataCache = new LinkedMap();
	final LinkedMap labelCache = new LinkedMap();

	// negative size marks the bounds as empty
	final Rectangle2D.Double bounds = new Rectangle2D.Double(0d, 0d, -1d, -1d);

	LinkedMap selection;

	/**
	 * Offsets start at zero and the bounds start empty.
	 */
	public ViewTransform(final double scale)
	{
		this.scale = scale;
	}
}
