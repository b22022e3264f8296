/*
 * Handles signed byte values in SByte elements; null is written as 0.
 */
package app.graphml.io;

final class ByteSerializer extends NumberSerializer
{
    
    ByteSerializer() {
        super( Byte.class, "SByte", true );
    }
  
    Number parseNumber( String content ) throws NumberFormatException {
        return new Byte( content );
    }
    
}
