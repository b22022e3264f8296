package app.table;

/**
 * A quality level kept as a rendering hint by {@link AntialiasHints}: above zero antialiasing is
 * on.
 */
final class AntialiasLevel {

    /**
     * Zero or below means antialiasing off.
     */
    final int level;

    AntialiasLevel(int level) {
        this.level = level;
    }
}
