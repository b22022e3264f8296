package app.treemap;

/**
 * Counter that the obfuscated guards of the I/O modules raise and test; it stays 0 unless one of
 * their always-false flags is set.
 */
public final class TreeFlags {

    /**
     * Public and static, so any class can raise or test it; it starts at 0.
     */
    public static int counter;

    private TreeFlags() {
    }
}
