/*
 * Wraps a value so that equality and hashing depend only on that value, with two wrapped nulls
 * equal and a null hashing to 0. The scope passed to the constructor is not stored and takes no
 * part in comparison.
 */
package tree.layout;

/**
 * Wrapper for properly implementing the <code>equals</code> and <code>hashCode</code> methods.
 */
class KeyWrapper {
    private final Object value;

    public KeyWrapper(PlacementScope context, Object value) {
        this.value = value;
    }

    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a plain KeyWrapper, even
        // with the same value.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final KeyWrapper keyWrapper = (KeyWrapper)obj;
        if (value != null ? !value.equals(keyWrapper.value) : keyWrapper.value != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
