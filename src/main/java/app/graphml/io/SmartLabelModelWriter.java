/*
 * Writes smart node label models and their parameters as elements in the GraphML namespace URI
 * used here, choosing the format by the value's runtime type and marking the write handled only
 * for those two types.
 */
package app.graphml.io;

import app.table.SmartNodeLabelModel;
import app.table.SmartNodeLabelModelParameter;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;

public class SmartLabelModelWriter implements GraphMLSerializer {
	public void write(WriterContext context) throws WriteException {
		Object value = context.getValue();
		if (value instanceof SmartNodeLabelModel) {
			writeModel((SmartNodeLabelModel) value, context.getWriter(),
					context.getContext());
			context.setHandled(true);
		} else if (value instanceof SmartNodeLabelModelParameter) {
			writeParameter((SmartNodeLabelModelParameter) value,
					context.getWriter(), context.getContext());
			context.setHandled(true);
		}
	}

	protected void writeParameter(SmartNodeLabelModelParameter model,
			XmlWriter writer, WriteContext context) {
		writer.startElement("SmartNodeLabelModelParameter",
				"http://www.yworks.com/xml/graphml");
		// All eight numbers go out as attributes of a single empty element, in this order: node
		// ratios, label ratios, offset, then up vector.
		writer.writeAttribute("nodeRatioX", model.getNodeRatioX());
		writer.writeAttribute("nodeRatioY", model.getNodeRatioY());
		writer.writeAttribute("labelRatioX", model.getLabelRatioX());
		writer.writeAttribute("labelRatioY", model.getLabelRatioY());
		writer.writeAttribute("offsetX", model.getOffsetX());
		writer.writeAttribute("offsetY", model.getOffsetY());
		writer.writeAttribute("upX", model.getUpX());
		writer.writeAttribute("upY", model.getUpY());
		writer.endElement();
	}

	protected void writeModel(SmartNodeLabelModel model,
			XmlWriter writer, WriteContext context) {
		writer.startElement("SmartNodeLabelModel",
				"http://www.yworks.com/xml/graphml");
		// The model itself carries only its distance.
		writer.writeAttribute("distance", model.getDistance());
		writer.endElement();
	}

}
