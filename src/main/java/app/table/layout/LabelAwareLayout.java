package app.table.layout;

/**
 * A node realizer whose size may take its labels into account. No realizer of the library
 * implements it; a caller's realizer may, and the GML reader sets it from a group's graphics.
 */
public interface LabelAwareLayout {

    /**
     * True lets the realizer's size take its labels into account.
     */
    void setConsiderLabels(boolean considerLabels);
}
