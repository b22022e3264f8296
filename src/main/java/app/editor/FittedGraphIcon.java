/*
 * Paints a ShapeNode scaled down to fit a fixed-size icon and centered in it with a small margin.
 * The constructor computes the bounds, margin and scale once, and paintIcon only applies them to a
 * copy of the Graphics, which it disposes afterwards.
 */
package app.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

import app.table.RenderingConstants;
import app.table.ShapeNode;

public class FittedGraphIcon implements Icon {

	private ShapeNode graph;
	private int width;
	private int height;

	private Rectangle2D bounds;
	private double scale;
	private int margin;

	public FittedGraphIcon(ShapeNode ShapeNode, int width, int height) {
		this.width = width;
		this.height = height;
		this.graph = ShapeNode;

		// Each label's area is merged into bounds so labels that stick out of the node frame are
		// fitted too.
		bounds = ShapeNode.getFrame();
		for (int i = 0; i < ShapeNode.labelCount(); i++) {
		    ShapeNode.getLabel(i).calcUnionRect(bounds);
		}

		// The margin is half the smaller side minus 4, kept between 0 and 4: a 16x16 icon gives
		// min(12,12)/2 = 6, clamped to 4; a 3x3 icon gives -1/2 = 0.
		margin = Math.max(0, Math.min(4, Math.min(this.width - 4,
				this.height - 4) / 2));
		// Capped at 1.0, so small shapes are never enlarged; for a 16x16 icon with margin 4 and
		// bounds 48x24, scale is min(12/48, 12/24) = 0.25.
		scale = Math.min(1.0, Math.min((this.width - margin)
				/ bounds.getWidth(), (this.height - margin) / bounds.getHeight()));
	}

	public int getIconHeight() {
		return height;
	}

	public int getIconWidth() {
		return width;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D gfx = (Graphics2D) g.create();
		gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		gfx.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		gfx.setRenderingHint(RenderingConstants.RENDER_HINT_KEY,
				RenderingConstants.RENDER_HINT_VALUE);
		// The four transforms are applied in reverse to drawn points: the bounds center moves to
		// the origin, is scaled, then shifted by half the scaled size and placed so the scaled
		// bounds sit centered in the box.
		gfx.translate(x + margin / 2 + (this.width - margin - bounds.getWidth()
				* scale) * 0.5, y + margin / 2 + (this.height - margin - bounds.getHeight()
				* scale) * 0.5);
		gfx.translate(bounds.getWidth()
				* 0.5 * scale, bounds.getHeight() * 0.5 * scale);
		gfx.scale(scale, scale);
		gfx.translate(-bounds.getCenterX(), -bounds.getCenterY());
		renderGraph(graph, gfx);
		gfx.dispose();
	}

	protected void renderGraph(ShapeNode ShapeNode, Graphics2D g) {
		ShapeNode.paint(g);
	}
}
