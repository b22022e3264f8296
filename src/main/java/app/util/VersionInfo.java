package app.util;

/**
 * The version of this library, as the file writers record it.
 */
public final class VersionInfo {

    private VersionInfo() {
    }

    public static String getVersion() {
        // A fixed string, recorded by the writers as it is.
        return "1.0";
    }
}
