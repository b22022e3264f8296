package layout.hierarchic.sequencing;

/**
 * The type of the extra parameter of a compiler-made constructor, as {@link AccessorTag}; callers
 * pass null.
 */
final class ConstructorTag {

    /**
     * Never called, so null is the only argument of this type.
     */
    private ConstructorTag() {
    }
}
