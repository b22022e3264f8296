package app.table;

/**
 * The key that lets ColorSettings make the animation qualities through RenderHints' package
 * constructor.
 */
final class HintsSource {

    /**
     * The constructor is private and the class makes none, so no instance exists.
     */
    private HintsSource() {
    }
}
