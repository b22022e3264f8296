package app.io.svg;

import app.table.EdgeModel;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Element;

/**
 * Holds, for an edge label in an SVG export, the generator, the group that the label's own group
 * goes into, and the label itself (the realizer), with its view: a {@link ForwardingCanvas} that
 * reports the realizer's state and paints it into a group of its own.
 */
class SvgRenderContext {
	private final SVGGraphics2D generator;
	private final Element group;
	private final EdgeModel realizer;
	private final EdgeModel view;

	/**
	 * The group is the edge's group; the label's own group is appended to it.
	 */
	SvgRenderContext(SVGGraphics2D generator, Element group, EdgeModel realizer) {
		this.generator = generator;
		this.group = group;
		this.realizer = realizer;
		// The view is made once per context from the label's text and model type.
		this.view = new ForwardingCanvas(this, realizer.getText(), realizer.getModelType(), null);
	}

	static SVGGraphics2D getGenerator(SvgRenderContext context) {
		return context.generator;
	}

	static Element getGroup(SvgRenderContext context) {
		return context.group;
	}

	static EdgeModel getRealizer(SvgRenderContext context) {
		return context.realizer;
	}

	static EdgeModel getView(SvgRenderContext context) {
		return context.view;
	}
}
