package app.editor;

/**
 * simple ObjectList implementation based on an object array.
 */
class ObjectArrayList implements ObjectList {
    private Object[] items = null;

    /**
     * Creates an empty ObjectArrayList.
     */
    public ObjectArrayList() {

    }

    /**
     * Creates an ObjectArrayList using the given item array.
     *
     * @param aobj - the actual item array.
     */
    public ObjectArrayList(Object[] aobj) {
        this.items = aobj;
    }


    public Object[] getItems() {
        return items;
    }


    public void setItems(Object[] aobj) {
        items = aobj;
    }


    /**
     * Matches by equals, and a null item matches a null argument; returns -1 when there is no
     * array.
     */
    public int indexOf(Object obj) {
        boolean flag = OptionItem.loopGuard;
        if (items == null) {
            return -1;
        }

        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                if (obj == null)
                    return i;
            } else if (items[i].equals(obj)) {
                return i;
            }
            if (flag) {
                break;
            }
        }

        return -1;
    }


    public Object getItem(int i) {
        // An index outside the array, or a missing array, yields null and never throws.
        if (items != null && i > -1 && i < items.length) {
            return items[i];
        } else {
            return null;
        }
    }
}
