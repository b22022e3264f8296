package hierarchic.layout;

/**
 * The obfuscator's control-flow flag that the layout classes of this package test; it is never
 * set, so it stays 0.
 */
final class LayoutConstants {

    static int controlFlag;

    /**
     * Private, so the class only carries its static field and never has an instance.
     */
    private LayoutConstants() {
    }
}
