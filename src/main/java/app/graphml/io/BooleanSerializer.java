/*
 * Writes and reads Boolean values as text in primitive elements named Boolean.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationException;
import graphml.io.write.WriteContext;

final class BooleanSerializer extends PrimitiveSerializer
{
    protected Class getType(WriteContext context) {
	    return Boolean.class;
	}

    BooleanSerializer() {
        super( "Boolean" );
    }
    
    String toText( Object value ) {
        // Anything other than Boolean.TRUE, including null, is written as false.
        return Boolean.TRUE.equals( value ) ? "true" : "false";
    }

    Object parseValue( String nodeName, String content ) throws DeserializationException {
        // Only the exact text true gives TRUE; any other content, such as True, gives FALSE
        // without an error.
        return "true".equals( (String) content ) ? Boolean.TRUE : Boolean.FALSE;
    }

}
