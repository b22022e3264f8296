package com.intellij.license.crypto;

/**
 * Thrown where a licence key is refused. The static string table is the obfuscator's flag: while it
 * is null the decoders take their usual path.
 */
public class StringTableException extends Exception {

    private static String[] stringTable;

    /**
     * One static table for the whole class, with no synchronisation. Each call replaces it with
     * the array passed in, and the getter returns that same array.
     */
    public static void setStringTable(String[] stringTable) {
        StringTableException.stringTable = stringTable;
    }

    public static String[] getStringTable() {
        return stringTable;
    }
}
