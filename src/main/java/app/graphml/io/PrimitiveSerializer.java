/*
 * Base for serializers that store one scalar value as the text of an element in a fixed primitives
 * namespace. Subclasses give the element name, the conversion to text and the parsing back;
 * writing emits start tag, text and end tag, while handle only answers requests for a matching
 * element, reads its single text child and passes it to parseValue.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.io.write.TypedValueSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import org.w3c.dom.Node;

abstract class PrimitiveSerializer extends TypedValueSerializer implements DeserializationHandler
{
    private static final String NAMESPACE = "http://www.yworks.com/xml/yfiles-common/markup/primitives/2.0";

    private final String elementName;

    PrimitiveSerializer(String elementName) {
        this.elementName = elementName;
    }
    
    public void write( Object value, XmlWriter writer, WriteContext provider ) throws WriteException {
        writer.startElement( elementName, NAMESPACE );
        writer.writeText( toText( value ) );
        writer.endElement();
    }
    
    abstract String toText( Object value );
    
    /**
     * Non-matching requests are left untouched so other registered handlers can supply the value.
     */
    public void handle( DeserializationRequest request ) throws DeserializationException {
        if( isElement( request ) ) {
            request.setValue( readContent( request.getNode(), request.getContext() ) );
        }
    }

    // Accepts exactly one text child; comments are ignored, anything else is rejected
    Object readContent( Node node, DeserializationContext context ) throws DeserializationException {
        Node text = null;
        for( Node n2 = node.getFirstChild(); n2 != null; n2 = n2.getNextSibling() )
        {
            switch (n2.getNodeType())
            {
                case Node.TEXT_NODE:
                    if (text != null)
                        throw new DeserializationException( "Invalid content for " + node.getNodeName() + "." );
                    text = n2;
                    break;
                case Node.COMMENT_NODE:
                    break;
                // CDATA sections, child elements and processing instructions all land here and are
                // rejected.
                default:
                    throw new DeserializationException( "Invalid content for " + node.getNodeName() + "." );
            }
        }
        // An empty element has no text child and is rejected, as is content split into two text
        // nodes, for example 1<!--x-->2.
        if( text == null ) {
            throw new DeserializationException( "Invalid content for " + node.getNodeName() + "." );
        }
        // The qualified node name, prefix included, is passed on for use in error messages.
        return parseValue( node.getNodeName(), text.getNodeValue() );
    }
    
    boolean isElement( DeserializationRequest request ) {
        Node node = request.getNode();
        return node != null
                && node.getNodeType() == Node.ELEMENT_NODE
                && elementName.equals( node.getLocalName() )
                && NAMESPACE.equals( node.getNamespaceURI() );
    }

    abstract Object parseValue( String nodeName, String nodeValue ) throws DeserializationException;
}
