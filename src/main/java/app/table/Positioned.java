package app.table;

/**
 * An element at a position: a {@link PositionedElement} gives its owner as the element.
 */
interface Positioned {

    /**
     * For a PositionedElement this is its owner, not the position itself.
     */
    Element getElement();
}
