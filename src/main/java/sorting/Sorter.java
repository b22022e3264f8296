package sorting;

import numeric.SortSpec;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts values by their keys, or by the score the model gives them under a sort spec.
 */
public class Sorter {

    /**
     * Orders the keys and scores the values.
     */
    public interface Model {

        Comparator keyComparator();

        int score(Object value, int index, SortSpec sortSpec);
    }

    private final Model model;

    public Sorter(Model model) {
        this.model = model;
    }

    static Model getModel(Sorter sorter) {
        return sorter.model;
    }

    /**
     * Returns the values, and the keys beside them, as one group. With a spec they go by score,
     * highest first, and equal scores by key in reverse order; without one, by key.
     */
    public SortGroup sort(List keys, List values, SortSpec sortSpec) {
        // Keys and values pair up by position. The keys list must be at least as long as the
        // values list; extra keys are ignored.
        Entry[] entries = new Entry[values.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new Entry(keys.get(i), values.get(i), i);
        }
        Comparator order;
        if (sortSpec != null) {
            DescendingComparator byScore = new DescendingComparator(this);
            byScore.setSortSpec(sortSpec);
            order = byScore;
        } else {
            order = new DescendingKeyComparator(this);
        }
        // Arrays.sort on objects is stable, so entries the order finds equal keep their input
        // order.
        Arrays.sort(entries, order);
        SortGroup group = new SortGroup(sortSpec);
        // Items and keys are added together, so they stay parallel in the sorted order.
        for (int i = 0; i < entries.length; i++) {
            group.items.add(entries[i].value);
            group.keys.add(entries[i].key);
        }
        return group;
    }
}
