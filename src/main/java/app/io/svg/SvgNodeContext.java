package app.io.svg;

import app.table.Label;
import app.label.LabelModel;

import org.w3c.dom.Element;

/**
 * Holds the DOM element, its source, and a view built from the source's W() and H(), for an
 * SvgNodeExporter.
 */
class SvgNodeContext {
	private final Element element;
	private final Label source;
	private final Label view;
	// the outer instance
	private final SvgNodeExporter owner;

	SvgNodeContext(SvgNodeExporter owner, Element element, Label source) {
		this.owner = owner;
		this.element = element;
		this.source = source;

		// Only when H() returns 127 is a() saved before the view is built and written back with
		// b(). Other values skip this.
		if(127 == source.getModelType()){
			// restore the source's setting after the view has been created
			LabelModel origModel = source.getModel();
			this.view = new ContextRealizer(this, source.getText(), source
					.getModelType(), null);
			source.setModel(origModel);
		} else 
			this.view = new ContextRealizer(this, source.getText(), source
					.getModelType(), null);
		
	}

	static Label getView(SvgNodeContext context) {
		return context.view;
	}

	static Label getSource(SvgNodeContext context) {
		return context.source;
	}

	static SvgNodeExporter getOuter(SvgNodeContext context) {
		return context.owner;
	}

	static Element getElement(SvgNodeContext context) {
		return context.element;
	}
}
