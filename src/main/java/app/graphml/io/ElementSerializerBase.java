package app.graphml.io;

import app.table.StyleSpec;
import graphml.deserialize.AbstractDeserializer2;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.PropertyMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Base class for deserializers of elements typed with a "yfiles.type"
 * attribute. The first child element is parsed into the StyleSpec held
 * by the deserialization context. */
public abstract class ElementSerializerBase extends AbstractDeserializer2{
	
	protected ElementSerializerBase(){
		super(PropertyMap.DEFAULT);
		// Instances start disabled.
		setEnabled(false);
	}
	
	/** Checks whether the "yfiles.type" attribute of the element
   * equals <code>getTypeName()</code>.
	 * @param mapped
	 * @return <code>true</code> if the type attribute matches.
	 */
	public boolean isTypedElement(Element mapped){
		String result = null;
		NamedNodeMap nm = mapped.getAttributes();
		for(int i = 0; i < nm.getLength(); i++){
			Node w = nm.item(i);
			// Attribute names are compared lower-cased, so "yFiles.type" also matches. If several
			// match, the last one wins.
			boolean isType = "yfiles.type".equals(w.getNodeName().toLowerCase());
			if(isType)
				result = w.getNodeValue();
		}
		return result != null && getTypeName().equals(result);
	}
	
	protected abstract String getTypeName();
	
  /**
   *  Parses the first child element of the given node. */
	protected Object deserializeValue(DeserializationContext ctx, Node mapped) throws DeserializationException{
		NodeList children = mapped.getChildNodes();
		if(children != null){
			// Only the first element child is parsed, and text and later elements are ignored.
			// Null is returned when there is no element child.
			for(int i = 0; i < children.getLength(); i++){
				Node w = children.item(i);
				if(w.getNodeType() == Node.ELEMENT_NODE)				 	
					return readNode(ctx, w);
			}
		}
		return null;
	}

  /**
   *  Does nothing. */
	protected void storeValue(DeserializationContext ctx, Object result, Object element) throws DeserializationException{
	}	
  /**
   *  Does nothing. */
	public void endDeserialization(DeserializationContext ctx) throws DeserializationException{
	}	

	protected abstract void parseData(StyleSpec spec, Node mapped, DeserializationContext ctx) throws DeserializationException;
		
	private Object readNode(DeserializationContext ctx, Node mapped) throws DeserializationException{
		// parseData fills the StyleSpec already held by the context rather than creating one. The
		// context value must be a StyleSpec, or the cast fails.
		StyleSpec result = (StyleSpec) ctx.getValue();
		parseData(result, mapped, ctx);
		return result;
	}
	
}
