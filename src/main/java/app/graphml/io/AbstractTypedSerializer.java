package app.graphml.io;

import graphml.io.write.AbstractSerializer;
import graphml.io.write.SerializedProperty;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;
import app.table.StyleSpec;

import java.util.Collection;

/** Writes an XML element for a corresponding object. The type is represented 
 * using the key with the id "yfiles.type" and has the value returned by
 * <code>getTypeName()</code>. An element to represent the object is written. 
 *  
 */
public abstract class AbstractTypedSerializer extends AbstractSerializer{
	
	/** Creates a new instance of AbstractTypedSerializer.*/
	protected AbstractTypedSerializer(){
		}

	/**
  * Returns a collection of SerializedProperty instances that define the properties that are
  * written by this serializer. Overridden to insert a SerializedProperty with id "yfiles.type".
  * @return A collection of SerializedProperty instances that describe the properties read / written by this serializer.  
  */
  public Collection getSerializedProperties(){
    // The type entry is appended after the inherited properties, and its value comes from the
    // subclass.
    Collection result = super.getSerializedProperties();
    SerializedProperty typeProperty = new SerializedProperty("yfiles.type", null, getTypeName());
    result.add(typeProperty);
    return result;
  }
  
  /**
   * This value is written under "yfiles.type". A typed deserializer such as ElementSerializerBase
   * compares its own type name against it.
   */
  protected abstract String getTypeName();

	/**
  * Reads the value from the model.
  * @param mapped The context variable of the serializer represents the object that is written during serialization.
  * @param ctx WriteContext provides context information and helper methods for serializers.
  */
  protected Object readValue(WriteContext ctx, Object mapped) throws WriteException{
  	// The mapped object is passed through unchanged, and writeValue decides whether it can be
  	// written.
  	return mapped;
  }
  
  /**
   * Writes the given object with <code>writeData()</code> if it is a StyleSpec.
   * @param target The object to be written to the document.
   * @param ctx WriteContext provides context information and helper methods for serializers.
   */
  protected void writeValue(WriteContext ctx, Object target)	throws WriteException{
  	// Anything that is not a StyleSpec, including null, is skipped silently and produces no
  	// element.
  	if(target instanceof StyleSpec){
  		StyleSpec spez = (StyleSpec) target;
  		writeData(spez, ctx.getWriter(), ctx);
  	}
  }
  
  /**
   * Writes the XML element for the given object
   * @param target Target element to write
   * @param writer Wrapper for Writer used to write the document.   
   * @param ctx WriteContext provides context information and helper methods for serializers.	 */ 
  protected abstract void writeData(StyleSpec target, XmlWriter writer, WriteContext ctx)	throws WriteException;  
}
