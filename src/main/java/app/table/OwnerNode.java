package app.table;

/**
 * The owner that a {@link PositionedElement} pairs with a position; it is the element it gives.
 */
interface OwnerNode extends Element {
}
