/*
 * Shared base for numeric primitive serializers: subclasses supply boxed type, element name and
 * parser, while this class writes null as a zero default and turns parse failures into
 * deserialization errors.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationException;
import graphml.io.write.WriteContext;

abstract class NumberSerializer extends PrimitiveSerializer
{

    private final Class type;
    private final String defaultText;
    
    NumberSerializer(Class numberType, String nodeName, boolean integral) {
        super( nodeName );
        type = numberType;
        defaultText = integral ? "0" : "0.0";
    }
    
    protected Class getType(WriteContext context) {
        return type;
    }

    String toText( Object value ) {
        return value == null ? defaultText : value.toString();
    }
    
    Object parseValue( String nodeName, String content ) throws DeserializationException {
        try {
            return parseNumber( content );
        } catch( NumberFormatException ex ) {
            // For example, content 300 in an SByte element fails new Byte and is reported as
            // invalid content for that node name with 300.
            throw new DeserializationException( "Invalid content for " + nodeName + ": " + content );
        }
    }

    abstract Number parseNumber( String content ) throws NumberFormatException;
    
}
