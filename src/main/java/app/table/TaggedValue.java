package app.table;

/**
 * An object value paired with a byte tag.
 */
final class TaggedValue {
    /**
     * The real object that is tagged.
     */
    final Object value;
    /**
     * The byte value of the tag.
     */
    final byte tag;

    /**
     * Creates a new instance with the object value to be tagged,
     * and the numeric value for the tag.
     */
    TaggedValue(Object value, byte tag) {
        // Both fields are final, so the tag cannot change, though the referenced object may.
        this.value = value;
        this.tag = tag;
    }
}
