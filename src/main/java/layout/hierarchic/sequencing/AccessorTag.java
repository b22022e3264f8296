package layout.hierarchic.sequencing;

/**
 * The type of the extra parameter of the compiler-made constructors through which a class reaches
 * a private constructor of a class nested in it; no value is made, callers pass null.
 */
final class AccessorTag {

    /**
     * Private and never called, so a parameter of this type can only be null.
     */
    private AccessorTag() {
    }
}
