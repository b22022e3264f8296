package app.graphml.io;

import graphml.deserialize.DeserializationException;
import graphml.io.write.WriteContext;

final class CharSerializer extends PrimitiveSerializer
{
    CharSerializer() {
        super( "Char" );
    }

    protected Class getType(WriteContext context) {
        return Character.class;
    }

    String toText( Object value ) {
        // Null becomes empty text, which parseValue rejects, so a null value does not read back.
        return value == null ? "" : value.toString();
    }

    /**
     * The text must be exactly one character.
     */
    Object parseValue( String nodeName, String content ) throws DeserializationException {
        // Empty text, or text of two chars such as one surrogate pair, is rejected.
        if( content.length() != 1 ) {
            throw new DeserializationException( "Invalid content for " + nodeName + ": " + content );
        }
        return Character.valueOf( content.charAt( 0 ) );
    }
}
