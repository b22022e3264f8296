package app.table;

import java.awt.Graphics2D;

/**
 * Provides an interface for painting on a label.
 */
public interface Painter {
	/**
	 * Paints using the specified graphics context on the specified label.
	 *
	 * @param label             The label to paint on.
	 * @param graphics          The graphics context to paint with.
	 */
	public void paint(Label2 label, Graphics2D graphics);
}
