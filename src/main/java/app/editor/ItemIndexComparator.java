package app.editor;

import java.util.Comparator;

import app.graph.support.Doubles;

class ItemIndexComparator implements Comparator {

    private final ItemModel itemModel;

    ItemIndexComparator(ItemModel itemModel) {
        this.itemModel = itemModel;

    }

    public int compare(Object o1, Object o2) {
        // Orders items by list position. Items not in the list get index -1 and sort first.
        return Doubles.compare(ItemModel.getItems(itemModel).indexOf(o1), ItemModel.getItems(itemModel).indexOf(o2));
    }
}
