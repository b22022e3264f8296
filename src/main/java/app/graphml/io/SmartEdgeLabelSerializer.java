/*
 * Writes smart edge label models and their parameters as GraphML elements. write checks the type
 * of the context value, writes the matching element with one attribute per property, and marks the
 * context handled. Other values pass through unmarked, so another serializer can take them.
 */
package app.graphml.io;

import app.table.SmartEdgeLabelModel;
import app.table.SmartEdgeLabelModelParameter;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;

public class SmartEdgeLabelSerializer implements GraphMLSerializer {
    public void write(WriterContext context) throws WriteException {
        Object value = context.getValue();

        // The model type is tested before the parameter type; a value of neither type leaves
        // handled unset.
        if (value instanceof SmartEdgeLabelModel) {
            writeSmartEdgeLabelModel((SmartEdgeLabelModel)value, context.getWriter(), context.getContext());

            context.setHandled(true);
        } else if (value instanceof SmartEdgeLabelModelParameter) {
            writeSmartEdgeLabelModelParameter((SmartEdgeLabelModelParameter)value, context.getWriter(), context.getContext());

            context.setHandled(true);
        }
    }

    protected void writeSmartEdgeLabelModelParameter(SmartEdgeLabelModelParameter smartEdgeLabelModelParameter, XmlWriter writer, WriteContext ctx) {
        writer.startElement("SmartEdgeLabelModelParameter", "http://www.yworks.com/xml/graphml");
        writer.writeAttribute("segment", smartEdgeLabelModelParameter.getSegment());
        writer.writeAttribute("ratio", smartEdgeLabelModelParameter.getRatio());
        writer.writeAttribute("distance", smartEdgeLabelModelParameter.getDistance());
        writer.writeAttribute("distanceToCenter", smartEdgeLabelModelParameter.getDistanceToCenter());
        // The position byte is written as a name rather than a number, so the output shows center,
        // right or left.
        writer.writeAttribute("position", alignmentName(smartEdgeLabelModelParameter.getPosition()));
        writer.writeAttribute("angle", smartEdgeLabelModelParameter.getAngle());
        writer.endElement(); // model parameter
    }

    protected void writeSmartEdgeLabelModel(SmartEdgeLabelModel smartEdgeLabelModel, XmlWriter writer, WriteContext ctx) {
        writer.startElement("SmartEdgeLabelModel", "http://www.yworks.com/xml/graphml");
        writer.writeAttribute("defaultAngle", smartEdgeLabelModel.getDefaultAngle());
        writer.writeAttribute("defaultDistance", smartEdgeLabelModel.getDefaultDistance());
        writer.writeAttribute("autoRotationEnabled", smartEdgeLabelModel.isAutoRotationEnabled());

        // Written only when enabled, while autoRotationEnabled is always written, so the element
        // omits this attribute when flipping is off.
        if (smartEdgeLabelModel.isAutoFlippingEnabled()) {
            writer.writeAttribute("autoFlippingEnabled", true);
        }

        writer.endElement(); // model
    }

    /**
     * Names 0, 1 and 2 as center, right and left. Any other byte falls back to its decimal text,
     * so 5 becomes "5".
     */
    private static String alignmentName(byte b) {
        switch (b) {
            case 0:
                return "center";
            case 1:
                return "right";
            case 2:
                return "left";
        }
        return Byte.toString(b);
    }
}
