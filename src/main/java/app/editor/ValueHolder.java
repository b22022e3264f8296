package app.editor;

/**
 * access to an array of values.
 */
interface ValueHolder {

    /**
     * This returns the current array of values; no copy is made here.
     */
    Object[] getValues();
    void setValues(Object[] values);
}
