/*
 * Port subclass, built from an existing Port, whose highlight painting draws nothing.
 */
package app.table;

import java.awt.Graphics2D;

final class OverlayPainter extends Port {

	OverlayPainter(Port port) {
		super(port);
	}

	/**
	 * Paints nothing.
	 */
	@Override
	public void paintHighlight(Graphics2D context, ShapeNode node) {
	}
}
