package app.table;

/**
 * Stand-in for the constant-key helper that an obfuscator left calls to and that the first commit
 * does not hold. It decodes nothing: it only mixes its arguments into a long, so that the key
 * fields that call it get a value at class load.
 */
public final class ConstantTable2 {

    private final long seed;

    private ConstantTable2(long seed) {
        this.seed = seed;
    }

    /**
     * Mixes the two seeds; the third argument is never read.
     */
    public static ConstantTable2 merge(long first, long second, Object unused) {
        // Example: first 2 and second 5 give seed 67, and advance(67) then returns 0.
        return new ConstantTable2(first * 31 + second);
    }

    public long advance(long salt) {
        return seed ^ salt;
    }
}
