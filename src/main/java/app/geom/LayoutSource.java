/*
 * Maps an id to its bounds, path and label layout models, and supplies a viewport rectangle.
 */
package app.geom;

import java.awt.Rectangle;

public interface LayoutSource
{
	Bounds locate(final Object id);
	Path measure(final Object id);
	NodeLabelLayoutModel[] getMarks(final Object id);
	EdgeLabelLayoutModel[] getSegments(final Object id);
	Rectangle getViewport();
}
