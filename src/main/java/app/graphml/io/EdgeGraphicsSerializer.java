package app.graphml.io;

import graphml.io.write.AbstractSerializer;
import graphml.io.write.SerializedProperty;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import app.table.Graph2;
import app.table.Label2;
import app.treemap.TreeEntry;

import java.util.Collection;

/** Writes an XML element for the graph edges. 
 * The type is represented using the key with the id "yfiles.type" and 
 * has the value "edgegraphics". The XML element for an edges 
 * instance that represents the line is handled by a serialization 
 * mechanism implemented in mapped classes.
 * 
 * 
 */
public class EdgeGraphicsSerializer extends AbstractSerializer{

	/** Creates a new instance of EdgeGraphicsSerializer */
	public EdgeGraphicsSerializer(){		
	}

	/** Overrides <code>getSerializedProperties()</code> from
	 * the superclass to return a collection of SerializedProperty instances 
	 * that describe the properties read and written by this serializer.
	 * Adds the "yfiles.type" property with the value "edgegraphics".*/
	public Collection getSerializedProperties(){
		Collection result = super.getSerializedProperties();
		SerializedProperty typeProperty = new SerializedProperty("yfiles.type", null, "edgegraphics");
		result.add(typeProperty);
		return result;
	}

	/**
	 * Writes the given edge realizer through the write context.
	 * @param target The object to be written to the document.
	 * @param ctx WriteContext provides context information and helper methods for serializers. 
	 */
	protected void writeValue(WriteContext ctx, Object target) throws WriteException{
		// Only edge realizers are written, and null or other values produce nothing. The
		// realizer's own element is written by the context.
		if(target instanceof Label2){
			ctx.write(target);
		}
	}


  /**
   * Overridden to return the edge realizer of the edge <code>mapped</code>.
   * @param mapped The context variable of the serializer represents the object that is written during serialization.
   * @param ctx WriteContext provides context information and helper methods for serializers. */
	protected Object readValue(WriteContext ctx, Object mapped){
      // The casts assume an edge and a Graph2. Any other type throws ClassCastException.
      TreeEntry edge = (TreeEntry) mapped;
      Graph2 table = (Graph2)ctx.getGraph();
      return table.getEdgeRealizer(edge);
  }
}
