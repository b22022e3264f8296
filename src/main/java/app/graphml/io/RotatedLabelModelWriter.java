package app.graphml.io;

import app.geom.PositionParameter;
import app.geom.RotationParameter;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;

/**
 * Writes the rotated discrete edge label models and their parameters in the form that
 * {@link RotatedLabelModelParser} reads.
 */
class RotatedLabelModelWriter implements GraphMLSerializer {
  /**
   * Index i names the position whose only bit is 1 << i; 16, bit 4, writes "tail".
   */
  private static final String[] POSITIONS = {"shead", "head", "thead", "stail", "tail", "ttail", "scenter", "center", "tcenter"};

  public void write(WriterContext context) throws WriteException {
    Object value = context.getValue();
    XmlWriter writer = context.getWriter();
    if (value instanceof RotationParameter) {
      RotationParameter model = (RotationParameter) value;
      writer.startElement("RotatedDiscreteEdgeLabelModel", SerializerSupport.NS)
          .writeAttribute("candidateMask", model.getPositionMask())
          .writeAttribute("autoRotationEnabled", model.isAutoRotationEnabled())
          .writeAttribute("autoFlippingEnabled", model.isAutoFlippingEnabled())
          .writeAttribute("angle", model.getAngle())
          .writeAttribute("distance", model.getDistance())
          .writeAttribute("positionRelativeToSegment", model.isPositionRelativeToSegment()).endElement();
      // Only these two value types are marked handled; any other value stays unhandled.
      context.setHandled(true);
    } else if (value instanceof PositionParameter) {
      int position = ((PositionParameter) value).getPosition();
      // The bit index of a single-bit position; 0 gives 32, but bitCount rules that case out
      // below.
      int index = Integer.numberOfTrailingZeros(position);
      // Positions with no bit, several bits or a bit past the table are written as the decimal
      // number.
      writer.startElement("RotatedDiscreteEdgeLabelModelParameter", SerializerSupport.NS)
          .writeAttribute("position", Integer.bitCount(position) == 1 && index < POSITIONS.length
              ? POSITIONS[index] : Integer.toString(position)).endElement();
      context.setHandled(true);
    }
  }
}
