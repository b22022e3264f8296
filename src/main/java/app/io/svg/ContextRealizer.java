package app.io.svg;

import app.table.Label;

import java.awt.Graphics2D;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Element;

/**
 * The view of a node label in an SVG export: it paints its context's source label into a group of
 * its own, appended to the context's element.
 */
final class ContextRealizer extends Label {
	private final SvgNodeContext context;

	/**
	 * The last argument is unused.
	 */
	ContextRealizer(SvgNodeContext context, String text, byte modelType, Object access) {
		// The access argument is not kept.
		super(text, modelType);
		this.context = context;
	}

	/**
	 * The group becomes the generator's target while the source paints, then the context's element
	 * is the target again.
	 */
	public void paint(Graphics2D g) {
		SvgNodeExporter exporter = SvgNodeContext.getOuter(context);
		SVGGraphics2D generator = exporter.getGenerator();
		Element parent = SvgNodeContext.getElement(context);
		// With the new group as the target, everything the source label paints lands in it, under
		// the context's element.
		generator.setTopLevelGroup(exporter.appendGroup(parent));
		SvgNodeContext.getSource(context).paint(g);
		// The context's element is the target again for whatever is painted next.
		generator.setTopLevelGroup(parent);
	}
}
