package app.graphml.io;

import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;
import app.table.StyleSpec;

/** Creates an element for the geometry of a port. The type is represented
 * using the key with the id "yfiles.type" and has the value "portgeometry".
 * The location information is represented with the <code>Geometry</code> element.
 *  
 */
public class PortGeometrySerializer extends AbstractTypedSerializer{

	/** Returns the value "portgeometry".*/
	protected String getTypeName(){
		return "portgeometry";
		}

	/**
	 * The geometry is wrapped in a Geometry element. Its content is delegated to the context, so
	 * it depends on whatever writes that geometry type.
	 */
	protected void writeData(StyleSpec target, XmlWriter writer, WriteContext ctx) throws WriteException	{
		 writer.startElement("Geometry", "http://www.yworks.com/xml/graphml");
		 writer.writeAttribute("x", target.getOffsetX()).writeAttribute("y", target.getOffsetY());
		 writer.endElement();
	}
}
