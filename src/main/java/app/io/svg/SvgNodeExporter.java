package app.io.svg;

import app.table.EdgeModel;
import app.table.Label;
import app.table.Label2;
import app.table.OverlayRenderer;
import app.table.ShapeNode;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGSyntax;
import org.w3c.dom.Element;

/**
 * Paints a graph into the SVG generator so that the drawing of each node and of each edge lands in
 * a group of its own, and in that group each of its labels in a group of its own, drawn through the
 * label's view (see {@link SvgNodeContext}, {@link SvgRenderContext}).
 */
class SvgNodeExporter extends OverlayRenderer {
	private final SVGGraphics2D generator;

	SvgNodeExporter(SVGGraphics2D generator) {
		this.generator = generator;
	}

	/**
	 * The node is painted with its labels hidden into its group, which becomes the generator's
	 * target; then each label through its view. The previous target comes back at the end.
	 */
	protected void drawElement(Graphics2D target, ShapeNode node) {
		// The current target is kept so that it comes back at the end and every node's group sits
		// under the same parent.
		Element parent = generator.getTopLevelGroup(false);
		Element group = appendGroup(parent);
		generator.setTopLevelGroup(group);
		List contexts = new ArrayList();
		for (int i = 0; i < node.labelCount(); i++) {
			Label label = node.getLabel(i);
			if (label.isVisible()) {
				contexts.add(new SvgNodeContext(this, group, label));
				// Visible labels are hidden so that node.paint draws only the node. Each one is
				// made visible again just before its view paints it; labels that were hidden stay
				// hidden.
				label.setVisible(false);
			}
		}
		// Painted while the node's group is the target, so its shapes land in that group.
		node.paint(target);
		for (int i = 0; i < contexts.size(); i++) {
			SvgNodeContext context = (SvgNodeContext) contexts.get(i);
			SvgNodeContext.getSource(context).setVisible(true);
			SvgNodeContext.getView(context).paint(target);
		}
		generator.setTopLevelGroup(parent);
	}

	/**
	 * The same for an edge: its path and arrows into its group, then each label through its
	 * ForwardingCanvas.
	 */
	protected void drawNode(Graphics2D target, Label2 edge) {
		// Kept so that every edge's group sits under the same parent.
		Element parent = generator.getTopLevelGroup(false);
		Element group = appendGroup(parent);
		generator.setTopLevelGroup(group);
		List contexts = new ArrayList();
		for (int i = 0; i < edge.labelCount(); i++) {
			EdgeModel label = edge.getLabel(i);
			if (label.isVisible()) {
				contexts.add(new SvgRenderContext(generator, group, label));
				// Hidden so that edge.paint draws only the path and arrows; each label is made
				// visible again before its view paints it.
				label.setVisible(false);
			}
		}
		edge.paint(target);
		for (int i = 0; i < contexts.size(); i++) {
			SvgRenderContext context = (SvgRenderContext) contexts.get(i);
			SvgRenderContext.getRealizer(context).setVisible(true);
			SvgRenderContext.getView(context).paint(target);
		}
		generator.setTopLevelGroup(parent);
	}

	SVGGraphics2D getGenerator() {
		return generator;
	}

	/**
	 * A new empty group, appended to the parent.
	 */
	Element appendGroup(Element parent) {
		// Made through the generator's DOM factory in the SVG namespace, so the group belongs to
		// the generator's document.
		Element group = generator.getDOMFactory().createElementNS(SVGSyntax.SVG_NAMESPACE_URI, SVGSyntax.SVG_G_TAG);
		parent.appendChild(group);
		return group;
	}
}
