package app.graphml.io;

import app.geom.RotatedSliderEdgeLabelModel;
import app.geom.RotatedSliderEdgeLabelModelParameter;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;

/**
 * Handles both the slider model and its parameter. Any other object is left unhandled and
 * untouched.
 */
public class SliderEdgeLabelModelSerializer implements GraphMLSerializer{
	
  /** Implements {@link GraphMLSerializer#write(graphml.io.write.WriterContext)}.*/
  public void write(WriterContext context) throws WriteException{
    Object value = context.getValue();
    if(value instanceof RotatedSliderEdgeLabelModel){
      writeSliderModel((RotatedSliderEdgeLabelModel) value, context.getWriter(), context.getContext());
      // The handled flag is set only after an element was written. For other values it stays as
      // the context had it.
      context.setHandled(true);
    }else if(value instanceof RotatedSliderEdgeLabelModelParameter){
      writeSliderParameter((RotatedSliderEdgeLabelModelParameter) value, context.getWriter(), context.getContext());
      context.setHandled(true);
    }
  }
  
  
  /** Writes an XML element for the <code>RotatedSliderEdgeLabelModelParameter</code>
   * @param spez  Object that specifies an instance that can provide a parameter for a <code>RotatedSliderEdgeLabelModel</code>
   * @param writer Wrapper for Writer used to write the document.
   * @param ctx WriteContext provides context information and helper methods for serializers. 
   *                         */  
   protected void writeSliderParameter(RotatedSliderEdgeLabelModelParameter spez, XmlWriter writer, WriteContext ctx)
   {
   	writer.startElement("RotatedSliderEdgeLabelModelParameter", "http://www.yworks.com/xml/graphml");
   	writer.writeAttribute("ratio", spez.getRatio());
   	writer.writeAttribute("segment", spez.getSegment());
   	writer.writeAttribute("invertingSign", spez.isInvertingSign());
   	writer.endElement();
   }

	/** Writes an XML element for the <code>RotatedSliderEdgeLabelModel</code>
	 * @param model  Element to write an entry for.
	 * @param writer Wrapper for Writer used to write the document.
	 * @param context WriteContext provides context information and helper methods for serializers. 
	 *                         */	
	protected void writeSliderModel(RotatedSliderEdgeLabelModel model, XmlWriter writer, WriteContext context)
	{
		writer.startElement("RotatedSliderEdgeLabelModel", "http://www.yworks.com/xml/graphml");
		writer.writeAttribute("angle", model.getAngle());
		writer.writeAttribute("autoRotationEnabled", model.isAutoRotationEnabled());
		// This attribute is written only when enabled. Readers must treat a missing attribute as
		// false.
		if (model.isAutoFlippingEnabled())
			writer.writeAttribute("autoFlippingEnabled", true);
		writer.writeAttribute("distance", model.getDistance());
		writer.writeAttribute("distanceRelativeToEdge", model.isDistanceRelativeToEdge());
		writer.writeAttribute("mode", modeName(model.getMode()));
		writer.endElement();
	}
	
	/** Transforms the RotatedSliderEdgeLabelModel mode to the name written to the document
	 * @param mode  RotatedSliderEdgeLabelModel mode
	 * @return String representation of the RotatedSliderEdgeLabelModel mode
	 */
	private static String modeName(byte mode){
		// Mode codes 0, 1 and 2 map to names. Any other code is written as its decimal text, so
		// mode 5 becomes "5".
		switch (mode){
		case 0:
			return "center_slider";
		case 1:
			return "side_slider";
		case 2:
			return "single_side_slider";
		default:
			return Byte.toString(mode);
		}
	}
}
