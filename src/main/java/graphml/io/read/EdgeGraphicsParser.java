/*
 * Recognizes data elements whose yfiles.type attribute is edgegraphics and turns their first child
 * element into a Path through the context. The parser starts disabled. storeValue is empty, so the
 * deserialized value only goes back to the caller.
 */
package graphml.io.read;

import graphml.deserialize.AbstractDeserializer2;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.PropertyMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class EdgeGraphicsParser extends AbstractDeserializer2 {
    public EdgeGraphicsParser() {
        super(PropertyMap.ELEMENT_TYPE);
        setEnabled(false);
    }

    public boolean matches(Element element) {
        String type = null;
        NamedNodeMap attributes = element.getAttributes();
        for(int i = 0; i < attributes.getLength(); i++) {
            Node attr = attributes.item(i);
            // Only the attribute name is lowercased, so its case is ignored. The value must equal
            // edgegraphics exactly, and the first matching attribute ends the scan.
            if("yfiles.type".equals(attr.getNodeName().toLowerCase())) {
                type = attr.getNodeValue();
                break;
            }
        }

        if(type != null && "edgegraphics".equals(type))  {
            return true;
        }
        return false;
    }
    
    static Class realizerClass;

    // The first element child is deserialized as the edge graphics.
    protected Object deserializeValue(DeserializationContext context,
            Node subNode) throws DeserializationException {
        // Text and comment children are skipped. An element with no element child yields null.
        Node child = subNode.getFirstChild();
        while(child != null) {
            if(child.getNodeType() == Node.ELEMENT_NODE) {
				return context.deserializeWith(context, child,
				        realizerClass == null ? (realizerClass = loadClass("app.geom.Path")) : realizerClass);
            }
            child = child.getNextSibling();
        }
        return null;
    }

    protected void storeValue(DeserializationContext context, Object realizer,
            Object value) {
        // do nothing
    }

    public void endDeserialization(DeserializationContext context) {
        // nothing to do
    }

    static Class loadClass(String name) {
        try { return Class.forName(name); }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
