/*
 * Handles float values in Single elements; null is written as 0.0.
 */
package app.graphml.io;

final class FloatSerializer extends NumberSerializer
{

    FloatSerializer() {
        super( Float.class, "Single", false );
    }
    
    Number parseNumber( String content ) throws NumberFormatException {
        return new Float( content );
    }

}
