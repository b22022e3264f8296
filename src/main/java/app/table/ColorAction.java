package app.table;

/**
 * Hides a realizer by making its colour transparent, and shows it again.
 */
interface ColorAction {

    /**
     * Pairs with restoreColor, which brings the colour back.
     */
    void makeTransparent();

    void restoreColor();
}
