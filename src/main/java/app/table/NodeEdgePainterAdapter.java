package app.table;

import java.awt.Graphics2D;

/**
 * Adapts a graph painter instance to a node edge painter instance
 *
 * <p><b>Composite Structure:</b><br>Leaf</p>
 */
final class NodeEdgePainterAdapter implements NodeEdgePainter {
	/**
	 * Every method forwards unchanged to this painter.
	 */
	private final OverlayRenderer painter;

	/**
	 * Adapts the given painter.
	 */
	NodeEdgePainterAdapter(OverlayRenderer adaptee) {
		painter = adaptee;
	}

	/**
	 * Returns the painter that should be used on a component.
	 *
	 * @return The component painter.
	 */
	public RenderSurface getSurface() {
		return painter.getSurface();
	}

	/**
	 * Paints the node with the specified graphics context.
	 *
	 * @param gfx  The graphics context to use for painting.
	 * @param node The node to paint.
	 */
	public void paintNode(Graphics2D gfx, Label2 node) {
		painter.drawNode(gfx, node);
	}

	/**
	 * Paints the edge with the specified graphics context.
	 *
	 * @param gfx  The graphics context to use for painting.
	 * @param edge The edge to paint.
	 */
	public void paintEdge(Graphics2D gfx, ShapeNode edge) {
		painter.drawElement(gfx, edge);
	}
}
