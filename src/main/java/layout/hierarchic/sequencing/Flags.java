package layout.hierarchic.sequencing;

/**
 * The obfuscator's control-flow flag that the edge-group pairs test; it is never set, so it stays
 * false.
 */
final class Flags {

    static boolean ENABLED;

    /**
     * Private, so the class only carries its static field and never has an instance.
     */
    private Flags() {
    }
}
