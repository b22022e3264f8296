package app.treemap;

import java.util.Arrays;
import java.util.BitSet;

/**
 * Hands out the slot indices of the value maps over the elements of one store. Each map keeps its
 * values in one slot of every element's slot array.
 */
class ArrayStore {

    final ListStore store;

    private final BitSet used = new BitSet();

    ArrayStore(ListStore store) {
        this.store = store;
    }

    /**
     * The slot array length that holds every map in use.
     */
    int width() {
        // BitSet length is the highest used slot plus one, so freeing the top slot narrows the
        // width.
        return used.length();
    }

    /**
     * Takes the lowest free slot, cleared of what an earlier map left there.
     */
    IndexedPropertyAccessor create(String name) {
        int index = used.nextClearBit(0);
        used.set(index);
        for (ArrayNode element = store.head; element != null; element = element.prev) {
            // Arrays shorter than the slot hold no old value to clear.
            if (element.slots.length > index) {
                element.slots[index] = null;
            }
        }
        return new IndexedPropertyAccessor(index, name, this);
    }

    void dispose(IndexedPropertyAccessor map) {
        used.clear(map.index);
    }

    /**
     * Grows an element's slot array that is too short for a map, keeping its values.
     */
    void relocate(ArrayNode element, int length, ListStore store) {
        // At least the current width, so later maps fit too: length 3 with width 6 gives 6 slots.
        element.slots = Arrays.copyOf(element.slots, Math.max(width(), length + 1));
    }
}
