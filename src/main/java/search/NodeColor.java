package search;

/**
 * The two colours of a two-colouring.
 */
enum NodeColor {
    COLOR_A, COLOR_B
}
