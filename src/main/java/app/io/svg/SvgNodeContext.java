package app.io.svg;

import app.table.e2;
import app.geom.aB;

import org.w3c.dom.Element;

/**
 * Holds the DOM element, its source, and a view built from the source's W() and H(), for an
 * SvgNodeExporter.
 */
class SvgNodeContext {
	private final Element element;
	private final e2 source;
	private final e2 view;
	// the outer instance
	private final SvgNodeExporter owner;

	SvgNodeContext(SvgNodeExporter owner, Element element, e2 source) {
		this.owner = owner;
		this.element = element;
		this.source = source;

		// Only when H() returns 127 is a() saved before the view is built and written back with
		// b(). Other values skip this.
		if(127 == source.H()){
			// restore the source's setting after the view has been created
			aB origModel = source.a();
			this.view = new ContextRealizer(this, source.W(), source
					.H(), null);
			source.b(origModel);
		} else 
			this.view = new ContextRealizer(this, source.W(), source
					.H(), null);
		
	}

	static e2 getView(SvgNodeContext context) {
		return context.view;
	}

	static e2 getSource(SvgNodeContext context) {
		return context.source;
	}

	static SvgNodeExporter getOuter(SvgNodeContext context) {
		return context.owner;
	}

	static Element getElement(SvgNodeContext context) {
		return context.element;
	}
}
