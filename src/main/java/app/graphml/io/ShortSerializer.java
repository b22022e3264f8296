package app.graphml.io;

final class ShortSerializer extends NumberSerializer
{

    ShortSerializer() {
        super( Short.class, "Int16", true );
    }

    /**
     * Values outside -32768 to 32767 or with non-digit text throw NumberFormatException.
     */
    Number parseNumber( String content ) throws NumberFormatException {
        return Short.valueOf( content );
    }
}
