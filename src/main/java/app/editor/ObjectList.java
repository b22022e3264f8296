package app.editor;

/**
 * A list of objects kept as an array.
 */
interface ObjectList {

    Object[] getItems();

    void setItems(Object[] items);

    int indexOf(Object item);

    Object getItem(int index);
}
