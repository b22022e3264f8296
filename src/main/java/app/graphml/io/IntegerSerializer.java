/*
 * Handles int values in Int32 elements; null is written as 0.
 */
package app.graphml.io;

final class IntegerSerializer extends NumberSerializer
{
    
    IntegerSerializer() {
        super( Integer.class, "Int32", true );
    }
    
    Number parseNumber( String content ) throws NumberFormatException {
        return new Integer( content );
    }
}
