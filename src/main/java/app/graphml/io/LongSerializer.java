package app.graphml.io;

final class LongSerializer extends NumberSerializer
{

    LongSerializer() {
        super( Long.class, "Int64", true );
    }

    /**
     * Only an optionally signed decimal in the long range parses; anything else throws
     * NumberFormatException.
     */
    Number parseNumber( String content ) throws NumberFormatException {
        return Long.valueOf( content );
    }
}
