package graph.io;

/**
 * Stand-in for the obfuscator's class name table, which turned the class names of serialized
 * objects into stable names and back. The classes here carry their own names, so a name is written
 * and read as it is.
 */
public final class KeyCache {

    private KeyCache() {
    }

    /**
     * The name written is the class name itself, so decodeString gives back exactly what was
     * encoded.
     */
    public static String encodeString(String className) {
        return className;
    }

    public static String decodeString(String name) {
        return name;
    }
}
