/*
 * Stores strings as text of a String element; null is written as empty text and read content is
 * returned unchanged, without trimming.
 */
package app.graphml.io;

import graphml.io.write.WriteContext;

final class StringSerializer extends PrimitiveSerializer
{
    
    StringSerializer() {
        super( "String" );
    }
    
    String toText( Object value ) {
        return value == null ? "" : (String) value;
    }

    Object parseValue( String nodeName, String content ) {
        return content;
    }

    protected Class getType(WriteContext context) {
        return String.class;
    }

}
