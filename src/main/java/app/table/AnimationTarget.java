package app.table;

/**
 * Is told when an {@link AnimatedValue} it owns takes a new value.
 */
interface AnimationTarget {

    /**
     * Called on each new value; it carries no argument, so the value has to be read again.
     */
    void valueChanged();
}
