package app.graphml.io;

import app.table.SmartLabelModel;
import app.table.SmartLabelModelParameter;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;

public class SmartLabelModelWriter implements GraphMLSerializer {
	/**
	 * Handles both the model and its parameter; any other value leaves the context unhandled.
	 */
	public void write(WriterContext context) throws WriteException {
		Object value = context.getValue();
		if (value instanceof SmartLabelModel) {
			writeModel((SmartLabelModel) value, context.getWriter(),
					context.getWriteContext());
			context.setHandled(true);
		} else if (value instanceof SmartLabelModelParameter) {
			writeParameter((SmartLabelModelParameter) value,
					context.getWriter(), context.getWriteContext());
			context.setHandled(true);
		}
	}

	/**
	 * Writes eight numeric attributes in fixed order: node ratios, label ratios, offset, then the
	 * up vector.
	 */
	protected void writeParameter(SmartLabelModelParameter model,
			XmlWriter writer, WriteContext context) {
		writer.writeStartElement("SmartNodeLabelModelParameter",
				"http://www.yworks.com/xml/graphml");
		writer.writeNumberAttribute("nodeRatioX", model.getNodeRatioX());
		writer.writeNumberAttribute("nodeRatioY", model.getNodeRatioY());
		writer.writeNumberAttribute("labelRatioX", model.getLabelRatioX());
		writer.writeNumberAttribute("labelRatioY", model.getLabelRatioY());
		writer.writeNumberAttribute("offsetX", model.getOffsetX());
		writer.writeNumberAttribute("offsetY", model.getOffsetY());
		writer.writeNumberAttribute("upX", model.getUpX());
		writer.writeNumberAttribute("upY", model.getUpY());
		writer.writeEndElement();
	}

	/**
	 * Only the distance is written for the model; placement is written with each parameter.
	 */
	protected void writeModel(SmartLabelModel model,
			XmlWriter writer, WriteContext context) {
		writer.writeStartElement("SmartNodeLabelModel",
				"http://www.yworks.com/xml/graphml");
		writer.writeNumberAttribute("distance", model.getDistance());
		writer.writeEndElement();
	}

}
