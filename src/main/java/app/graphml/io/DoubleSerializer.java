/*
 * Handles double values in Double elements; null is written as 0.0.
 */
package app.graphml.io;

final class DoubleSerializer extends NumberSerializer
{
    
    DoubleSerializer() {
        super( Double.class, "Double", false );
    }
    
    Number parseNumber( String content ) throws NumberFormatException {
        return new Double( content );
    }

}
