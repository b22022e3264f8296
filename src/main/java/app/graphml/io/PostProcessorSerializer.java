package app.graphml.io;

import app.edgegroup.Accumulator;
import app.editor.PropertyTree;
import app.editor.ParameterSet;
import app.graphml.NameResolver;
import graphml.io.write.AbstractSerializer;
import graphml.io.write.ChildOrder;
import graphml.io.write.SerializedProperty;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;
import app.treemap.Graph2;
import app.treemap.Handle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Writes the PROCESSOR graph property to the graphml document as Processor elements. 
 */
public class PostProcessorSerializer extends AbstractSerializer{
 
  /** The PROCESSORS graph property is associated with this key*/
  public static final Object processorsKey = "yext.graphml.processor.PostProcessorOutputHandler#PROCESSORS_DPKEY";

  /** Creates a new instance of PostProcessorSerializer */
  public PostProcessorSerializer(){
  }

  
  /**
  * Checks if the object children should be handled before any cascading serializers 
  * for the model have been called. Overridden to return AFTER_CHILDREN.
  * @return AFTER_CHILDREN  
  */
  public ChildOrder getHandlerType(){
    // Processors are written after the child elements, not before them.
    return ChildOrder.AFTER_CHILDREN;
  }


	/**
  * Overridden to return the processor serializer specific property description.
  * @return A collection of SerializedProperty instances that describe the properties read / written by this serializer.  
  */
  public Collection getSerializedProperties(){
    Collection result = super.getSerializedProperties();
    // add entry for processor toplevel  element and type
    SerializedProperty typeProperty = new SerializedProperty("yfiles.type", null, "postprocessors");
    result.add(typeProperty);    
    return result;
  }
  

	/**
   * Does nothing.
   * @param ctx WriteContext provides context information and helper methods for serializers. 
   */
  public void writeEnd(WriteContext ctx){
  }
  
  
  /**
   * Writes a Postprocessors element with one Processor element for each
   * module in the given collection.
   * @param value The collection of modules to be written to the document.
   * @param ctx WriteContext provides context information and helper methods for serializers.
   */
  protected void writeValue(WriteContext ctx, Object value){
  	XmlWriter writer = ctx.getWriter();
  	Collection modules = (Collection) value;
  	writer.startElement("Postprocessors","http://www.yworks.com/xml/graphml");
  	// Entries that are not modules (Accumulator) are skipped silently. A collection without
  	// modules still yields an empty Postprocessors element.
  	for(Iterator it = modules.iterator();it.hasNext();){
  		Object entry = it.next();
  		if( !(entry instanceof Accumulator))
  			continue;
  		Accumulator module = (Accumulator) entry;
  		writer.startElement("Processor","http://www.yworks.com/xml/graphml");
  		writer.writeAttribute("class", getProcessorClassName(module,ctx));
  		ParameterSet loader = module.getParameters();
  		if (loader != null){
  			Properties properties = new Properties();
  			loader.exportTo(new PropertyTree(properties));
  			for (Iterator iter2 = properties.keySet().iterator(); iter2.hasNext();){
          String key = (String)iter2.next();
          String value2 = properties.getProperty( key );
  				// Every exported key must start with the loader prefix plus one separator
  				// character, and both are cut off. Prefix "abc" and key "abc.size" give "size".
  				key = key.substring( loader.getPrefix().length()+1 );
  				writer.startElement("Option","http://www.yworks.com/xml/graphml").writeAttribute("name", key).writeAttribute("value", value2).endElement();
  			}
  		}
  		writer.endElement();
  	}
  	writer.endElement();
  }

	protected String getProcessorClassName(Accumulator module, WriteContext ctx){
	  String className = module.getClass().getName();
		// Without a NameResolver service, the runtime class name is written unchanged.
		NameResolver nameResolver = (NameResolver) ctx.lookup(processorClass != null ? processorClass : (processorClass = loadClass("app.graphml.NameResolver")));
	  return (nameResolver != null ? nameResolver.resolve(className,ctx): className);
	}

  
  /**
   * Reads the Postprocessor module from the model.
   * @param mapped The context variable of the serializer represents the object that is written during serialization.
   * @param ctx WriteContext provides context information and helper methods for serializers. 
   */
  protected Object readValue(WriteContext ctx, Object mapped) throws WriteException{
  	// The property is read only when the write path has at most two entries; deeper paths return
  	// null.
  	if(ctx.getPath().size() <= 2){
  		Graph2 g = ctx.getGraph();
  		Handle node = g.entryFor(processorsKey);
  		if(node != null){
  			Object nodeValue = node.get(g);
  			// a single module is wrapped into a list
  			if( nodeValue instanceof Accumulator){
  				List l = new ArrayList();
  				l.add(nodeValue);
  				return l;
  			}else if (nodeValue instanceof List)
  					return nodeValue;
  			else if (nodeValue != null)
  					throw new WriteException("Value of PROCESSORS_DPKEY must be of type y.module.YModule or java.util.List");
 				else
  					return null;
  		}
  	}
  	return null;
  }
  
  static Class processorClass;
  /**
   * A missing class becomes NoClassDefFoundError, an Error rather than a WriteException.
   */
  static Class loadClass(String name){
  	try{
  		return Class.forName(name);
  	} catch(ClassNotFoundException e){
  		throw new NoClassDefFoundError(e.getMessage());
  	}
  }
  
}
