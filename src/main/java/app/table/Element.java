package app.table;

/**
 * What a {@link Positioned} gives as its element.
 */
interface Element {
}
