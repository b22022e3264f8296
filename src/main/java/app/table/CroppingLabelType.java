package app.table;

/**
 * The part of a label configuration that bounds a label's width.
 */
interface CroppingLabelType {

    /**
     * The widest the label may be.
     */
    double getMaxWidth(ElementModel label);
}
