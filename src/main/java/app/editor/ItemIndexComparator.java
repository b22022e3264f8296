/*
 * Orders items by the index that ParameterSet.getItems reports for them in the given model, so
 * sorting follows the model's order.
 */
package app.editor;

import java.util.Comparator;

import app.graph.support.Doubles;

class ItemIndexComparator implements Comparator {

    private final ParameterSet itemModel;

    ItemIndexComparator(ParameterSet itemModel) {
        this.itemModel = itemModel;

    }

    public int compare(Object o1, Object o2) {
        return Doubles.compare(ParameterSet.getItems(itemModel).indexOf(o1), ParameterSet.getItems(itemModel).indexOf(o2));
    }
}
