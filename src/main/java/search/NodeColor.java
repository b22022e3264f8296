package search;

/**
 * The two colours of a two-colouring.
 */
public enum NodeColor {
    /**
     * The declaration order fixes the ordinals: COLOR_A is 0, COLOR_B is 1.
     */
    COLOR_A, COLOR_B
}
